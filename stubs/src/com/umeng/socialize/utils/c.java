// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize.utils;

/**
 * Stand-in for Umeng Share, under the short names its callers use: d is the switch of the share
 * library's debug log.
 */
public class c {
    public static boolean d = false;
}
