// Stand-in for iFlytek MSC text-to-speech, not served by any registry: written from the app's calls.
package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC: an error of a speech session, given to
 * SynthesizerListener.onCompleted (null when the text was spoken to the end).
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
