// Stand-in for FlycoDialog, not served by any registry: written from the app's calls.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for FlycoDialog: listener of a click on one item of an item-list dialog
 * (ActionSheetDialog), with the AdapterView arguments of the list.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
