/*
 * Implements the ParkingLockContract.View2 callbacks as prompts on the home activity, so page
 * subclasses only add layout and map behaviour. Two callbacks open AuthDialogs prompts whose
 * buttons start another activity and record an analytics event. The rest build a CommonDialog with
 * the message as content. Some buttons do nothing, some open an order screen with the given
 * orderId, and one pops the current page.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import android.content.Intent;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.contract.ParkingLockContract;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.user.RentalCheckPresenter;
import cn.com.welrafen.utils.AnalyticsUtils;

import com.flyco.dialog.listener.OnBtnClickL;

public abstract class OrderDialogPresenter<T extends RentalCheckPresenter>
        extends HomePagePresenter<T> implements ParkingLockContract.View2 {
    public OrderDialogPresenter(HomeActivity activity) {
        super(activity);
    }

    /**
     * Shows the dialog from AuthDialogs.showUserNoAuthDialog. Its click handler opens
     * AuthOneActivity and records an analytics event.
     */
    @Override
    public void hideLoading() {
        AuthDialogs.showUserNoAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthOneActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030303);
            }
        });
    }

    /**
     * Shows the deposit dialog from AuthDialogs. Its click handler opens PayDepositActivity and
     * records an analytics event.
     */
    @Override
    public void onComplete() {
        AuthDialogs.showUserDepositDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PayDepositActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030305);
            }
        });
    }

    /**
     * A one-button dialog with no title. It can't be closed by touching outside or by back. The
     * button's listener does nothing itself.
     */
    @Override
    public void showError(String message) {
        final CommonDialog dialog = new CommonDialog(
                activity, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "好"
                })
                .dismissAnim(null)
                .show();
        // These flags are set after show, on the dialog that is already showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }
        });
    }

    /**
     * Same dialog setup as showError.
     */
    @Override
    public void showMessage(String message) {
        final CommonDialog dialog = new CommonDialog(
                activity, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "好"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }
        });
    }

    /**
     * A two-button dialog. Touching outside does not close it, and setCancelable is not called, so
     * back keeps the dialog's default. The second button opens IncidentalsActivity with the
     * "orderId" extra; orderId is final so the anonymous listener can capture it.
     */
    @Override
    public void showLockResult(final String orderId, String message) {
        final CommonDialog dialog = new CommonDialog(
                activity);

        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "返回", "查看"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                activity.startActivity(new Intent(activity, IncidentalsActivity.class)
                        .putExtra("orderId", orderId));
            }
        }
        });
    }

    /**
     * Same setup as showLockResult, but the second button opens OrderDetailActivity with the
     * "orderId" extra.
     */
    @Override
    public void showUnlockResult(final String orderId, String message) {
        final CommonDialog dialog = new CommonDialog(
                activity);

        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "返回", "查看"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        activity.startActivity(new Intent(activity, OrderDetailActivity.class)
                                .putExtra("orderId", orderId));
                    }
                }
        });
    }

    /**
     * The only dialog here with a visible title that closes on an outside touch.
     */
    @Override
    public void showTitle(String message) {
        final CommonDialog dialog = new CommonDialog(
                activity, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(true)
                .setTitleText("权限禁用")
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "确定"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }
        });
    }

    /**
     * A title text is set, but setTitleVisible is not called, so the dialog's default decides
     * whether the title shows. The single button removes this page through pop.
     */
    @Override
    public void showImage(String message) {
        final CommonDialog dialog = new CommonDialog(
                activity, CommonDialog.DialogType.ONE);
        dialog.setTitleText("手慢了")
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "返回"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        pop();
                    }
                }
        });
    }

    /**
     * Same dialog setup as showError.
     */
    @Override
    public void showWarning(String message) {
        final CommonDialog dialog = new CommonDialog(
                activity, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText(message)
                .setButtonTexts(new String[]{
                        "好"
                })
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                }
        });
    }
}
