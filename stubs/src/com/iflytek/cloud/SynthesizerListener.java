// Stand-in for iFlytek MSC text-to-speech, not served by any registry: written from the app's calls.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for iFlytek MSC: the callbacks of one text being spoken by SpeechSynthesizer.
 * Percent values run 0..100; beginPos/endPos are character positions in the text.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
