/*
 * Outcome hooks for ShareUtils.share2, relayed from the share SDK's listener without the platform
 * argument.
 */
package com.share.utils;

public interface ShareCallback {
    void onResult();

    void onError();

    void onCancel();
}
