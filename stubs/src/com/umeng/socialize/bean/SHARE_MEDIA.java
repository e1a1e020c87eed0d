// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng Share: the platforms a share can go to.
 */
public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
