/*
 * Holds build metadata plus the app ids, keys and secrets for QQ, WeChat and Sina Weibo. All are
 * compile-time constants, so every class reading one must be recompiled after a change.
 */
package com.share.utils;

public final class ShareConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.share.utils";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
  public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";



  public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
  public final static String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
}
