// Stand-in for the Getui push SDK, not served by any registry: written from the app's calls.
package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK: a pass-through message pushed to the app, carrying the raw
 * payload bytes the app's server sent.
 */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
