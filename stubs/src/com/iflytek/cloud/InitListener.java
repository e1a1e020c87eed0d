// Stand-in for iFlytek MSC text-to-speech, not served by any registry: written from the app's calls.
package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC: told the result of making a SpeechSynthesizer (0 is success).
 */
public interface InitListener {
    void onInit(int code);
}
