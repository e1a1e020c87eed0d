// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.i;

/**
 * Stand-in for Umeng Share: one share of a text and/or media to a platform. There is no network
 * or share app here: share() logs what would be sent and reports the share as done, calling the
 * listener's onStart and then onResult on the main thread (through UMShareAPI). With no platform
 * set it reports onError instead.
 */
public class ShareAction {
    private final Activity activity;
    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /** A web page (link with title, description and thumbnail). */
    public ShareAction withMedia(i web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA to = platform;
        final UMShareListener l = listener;
        Log.i("ShareAction", "share to " + to + ": text=" + text + ", media=" + media);
        UMShareAPI api = UMShareAPI.get(activity);
        api.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (to == null) {
                    l.onError(null, new IllegalStateException("no share platform set"));
                    return;
                }
                l.onStart(to);
                l.onResult(to);
            }
        });
    }
}
