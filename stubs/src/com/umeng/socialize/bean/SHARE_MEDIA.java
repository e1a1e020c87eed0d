package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng Share: the platforms a share can go to.
 */
public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
