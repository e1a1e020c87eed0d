// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng Share, under the short names its callers use: a web page to share, that is
 * its URL with b(String) the title, a(UMImage) the thumbnail and a(String) the description.
 */
public class i {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public i(String url) {
        this.url = url;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    public void a(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "web(url=" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + ")";
    }
}
