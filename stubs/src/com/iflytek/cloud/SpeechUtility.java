// Stand-in for iFlytek MSC text-to-speech, not served by any registry: written from the app's calls.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for iFlytek MSC: sets up the speech engine for the app with its parameters
 * ("appid=...,engine_mode=..."). There is no speech engine here; it logs the parameters.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
            Log.i("SpeechUtility", "createUtility (stand-in, no speech engine): " + params);
        }
        return utility;
    }
}
