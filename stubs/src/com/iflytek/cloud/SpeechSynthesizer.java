// Stand-in for iFlytek MSC text-to-speech, not served by any registry: written from the app's calls.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC text-to-speech. There is no speech engine or sound here:
 * startSpeaking logs the text and "speaks" it by calling the listener, on the main thread and in
 * this order, each in its own message: onSpeakBegin, onBufferProgress(100, 0, length, null),
 * onSpeakProgress at 25/50/75/100 percent, then onCompleted(null). isSpeaking is true from
 * startSpeaking until onCompleted. stopSpeaking (or a new startSpeaking) ends the current text
 * at once; its remaining callbacks, onCompleted included, are not called.
 */
public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer synthesizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean speaking;
    /** Counts texts, so that callbacks of a stopped text are dropped. */
    private int session;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Returns 0 (success). listener may be null. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        final int current = ++session;
        speaking = true;
        Log.i(TAG, "speak [" + parameters.get("voice_name") + "]: " + text);
        final int length = text == null ? 0 : text.length();
        step(current, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            }
        });
        step(current, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBufferProgress(100, 0, length, null);
                }
            }
        });
        for (int percent = 25; percent <= 100; percent += 25) {
            final int p = percent;
            step(current, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSpeakProgress(p, 0, length * p / 100);
                    }
                }
            });
        }
        step(current, new Runnable() {
            @Override
            public void run() {
                speaking = false;
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        session++;
        speaking = false;
    }

    private void step(final int forSession, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forSession == session) {
                    callback.run();
                }
            }
        });
    }
}
