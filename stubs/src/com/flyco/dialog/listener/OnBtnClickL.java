// Stand-in for FlycoDialog, not served by any registry: written from the app's calls.
package com.flyco.dialog.listener;

/**
 * Stand-in for FlycoDialog: listener of a dialog button, called when the button is clicked.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
