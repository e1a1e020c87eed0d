// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize.f.c;

/**
 * Stand-in for Umeng Share, under the short names its callers use: a request that Sina Weibo
 * sends to the app (the parameter type of IWeiboHandler$Request). Nothing here makes one.
 */
public abstract class a {
}
