package com.share.utils;

/**
 * What one share sends: the link, its title and its description text.
 */
public class ShareContent {
    private final String url;
    private final String title;
    private final String description;

    public ShareContent(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
