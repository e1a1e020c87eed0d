package cn.com.welrafen.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import cn.com.welrafen.ui.adapter.ParkingLockRecommendAdapter;
import cn.com.welrafen.ui.adapter.PreDownTipsAdapter;
import cn.com.welrafen.ui.widget.listdialog.ListDialogHelper;

/**
 * The parking lock dialogs of the car in use. One shows at a time: opening another, or
 * dismissDialog, closes the current one.
 */
public class ParkingLockDialogs {
    private static Dialog current;

    private ParkingLockDialogs() {
    }

    /**
     * The nearby stations with parking locks, each with its own navigate button.
     */
    public static void showStationsDialog(Activity activity, ParkingLockRecommendAdapter adapter) {
        show(new ListDialogHelper.ListDialog(activity, adapter, "附近有车位锁的停车场", null));
    }

    public static void showLockDownDialog(Activity activity, int parkingCount, PreDownTipsAdapter tipsAdapter,
                                          LockDownConfirmDialog.OnLockDownConfirmListener listener) {
        show(new LockDownConfirmDialog(activity, parkingCount, tipsAdapter, listener));
    }

    public static void showLockFailDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentText("车位锁降下失败，请稍后重试")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts("知道了");
        show(dialog);
    }

    public static void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }

    private static void show(Dialog dialog) {
        dismissDialog();
        current = dialog;
        dialog.show();
    }
}
