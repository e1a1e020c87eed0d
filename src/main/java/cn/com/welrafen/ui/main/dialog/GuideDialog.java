/*
 * Shows a full-screen, transparent dialog that steps through three guide images, moving on one
 * step for each tap anywhere on its content view. initDialog lays out the window and the images
 * and wires the taps. Each tap moves guideState from one step bit to the next and cross-fades the
 * images, and the tap after the third image dismisses the dialog. Every dismissal records in
 * preferences that the home guide was shown and notifies the optional DismissListener before
 * closing. Keys are swallowed and outside touches do not cancel.
 */
package cn.com.welrafen.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.ui.utils.PrefsHelper;

/**
 * A dialog for displaying important operations.
 */
public class GuideDialog extends Dialog {
    /**
     * Each step is a single bit, so the click handler can test and clear it with masks; it keeps
     * exactly one step bit set at a time.
     */
    public static final int STATE_NEARBY_CAR = 1 << 4;      // 16;
    public static final int STATE_RELAY_STATION = 1 << 5;   // 32;
    public static final int STATE_RELAY = 1 << 6;           // 64;
    public static final int STATE_DONE = 1 << 7;            // 128; Nothing is shown anymore.

    @BindView(R.id.nearby_car)
    ImageView mGuideNearbyCar;
    @BindView(R.id.relay_station)
    ImageView mGuideRelayStation;
    @BindView(R.id.relay)
    ImageView mGuideRelay;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    int guideState = STATE_NEARBY_CAR;
    /**
     * Optional; dismiss checks it for null.
     */
    DismissListener dismissListener;

    public GuideDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public GuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected void bindViews() {
        // Fills the bound view fields from the dialog's window, so the content view must already
        // be set.
        ButterKnife.bind(this);
    }

    protected void initDialog() {
        // Order matters: the layout is set before binding, and binding comes before setupListeners
        // and layoutGuideImages, which use the bound views.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_guide);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window covers the full screen width and the screen height minus the status bar.
        lp.width = (int) Constants.screenWidth;
        lp.height = (int) (Constants.screenHeight - Constants.statusBarHeight);
        window.setAttributes(lp);

        bindViews();

        setupListeners();
        layoutGuideImages();
        guideState |= STATE_NEARBY_CAR;

        setCanceledOnTouchOutside(false);
    }

    protected void setupListeners() {
        disableBackKey();
        setupStepClick();
    }

    private void disableBackKey() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, back included, so no key closes the
                // dialog.
                return true;
            }
        });
    }

    private void setupStepClick() {
        // With the images not clickable, taps on them reach the content view's listener.
        mGuideNearbyCar.setClickable(false);
        mGuideRelayStation.setClickable(false);
        mGuideRelay.setClickable(false);
        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Example: 16 goes to 32, then 64, then 128 and the dialog dismisses; at 128 no
                // branch matches, so later taps do nothing.
                if ((guideState & STATE_NEARBY_CAR) == STATE_NEARBY_CAR) {
                    guideState |= STATE_RELAY_STATION;
                    guideState &= ~STATE_NEARBY_CAR;
                    crossFadeImages(mGuideRelayStation, mGuideNearbyCar);
                } else if ((guideState & STATE_RELAY_STATION) == STATE_RELAY_STATION) {
                    guideState |= STATE_RELAY;
                    guideState &= ~STATE_RELAY_STATION;
                    crossFadeImages(mGuideRelay, mGuideRelayStation);
                } else if ((guideState & STATE_RELAY) == STATE_RELAY) {
                    guideState |= STATE_DONE;
                    guideState &= ~STATE_RELAY;
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal path, so the guide counts as shown even when code closes the
        // dialog.
        PrefsHelper.getInstance().setHomeGuideShown();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    private void layoutGuideImages() {
        int imageWidth;
        int imageHeight;
        RelativeLayout.LayoutParams layoutParams;

        // Each image is 77.8% of the screen width, with its height from its own ratio; on a 1080
        // px screen that gives 840 px wide and 840*213/280 = 639 px tall, with integer division
        // truncating.
        imageWidth = (int) (Constants.screenWidth * 0.778);
        imageHeight = imageWidth * 213 / 280;
        layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        // The top margin is a fraction of the screen height.
        layoutParams.setMargins(0, (int) (Constants.screenHeight * 0.391), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideNearbyCar.setLayoutParams(layoutParams);

        imageWidth = (int) (Constants.screenWidth * 0.778);
        imageHeight = imageWidth * 654 / 840;
        layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        layoutParams.setMargins(0, (int) (Constants.screenHeight * 0.366), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideRelayStation.setLayoutParams(layoutParams);

        imageWidth = (int) (Constants.screenWidth * 0.778);
        imageHeight = imageWidth * 582 / 888;
        layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The third image is pinned to the bottom instead of being given a top margin.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mGuideRelay.setLayoutParams(layoutParams);
    }

    private void crossFadeImages(ImageView fadeInImage, ImageView fadeOutImage) {
        // Visibility switches at once; the 500 ms alpha animations are attached with setAnimation
        // and run when the views are next drawn.
        fadeInImage.setVisibility(View.VISIBLE);
        fadeOutImage.setVisibility(View.GONE);

        AlphaAnimation anim_in = new AlphaAnimation(0.0f, 1.0f);
        anim_in.setDuration(500);
        AlphaAnimation anim_out = new AlphaAnimation(1.0f, 0.0f);
        anim_out.setDuration(500);

        fadeInImage.setAnimation(anim_in);
        fadeOutImage.setAnimation(anim_out);

    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
