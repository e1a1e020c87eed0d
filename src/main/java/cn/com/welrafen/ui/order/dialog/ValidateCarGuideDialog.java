/*
 * Shows a full-screen, two-step guide over the order screen: two stacked guide images inside a
 * content view, where the first tap swaps step one for step two with a fade and the second tap
 * closes the dialog. Every constructor runs initWindow, which sets the layout, binds the views and
 * attaches the listeners. The three-argument constructor also sizes both images from the screen
 * width and applies a top margin. The back key is consumed and outside touches do not cancel, so
 * taps on the content view are the dialog's own way to close. Closing through dismiss records in
 * preferences that the guide has been shown.
 */
package cn.com.welrafen.ui.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class ValidateCarGuideDialog extends Dialog {

    /**
     * Both guide images keep this 338:402 design ratio; their width comes from the screen and
     * their height is derived from it.
     */
    private static final int DESIGN_WIDTH = 338;
    private static final int DESIGN_HEIGHT = 402;

    // Bit flags for the guide's current step
    public static final int STATE_STEP_ONE = 0x10;
    public static final int STATE_STEP_TWO = 0x20;
    public static final int STATE_DISMISSED = 0x80;

    @BindView(R.id.validate_car_1)
    ImageView mGuideStepOne;
    @BindView(R.id.validate_car_2)
    ImageView mGuideStepTwo;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;

    int topMargin;
    int imageWidth;
    int imageHeight;
    /**
     * The click handler clears one step bit as it sets the next, so at most one step bit is set at
     * a time; once DISMISSED is set, neither branch matches and further taps do nothing.
     */
    int stateFlags = STATE_STEP_ONE;

    public ValidateCarGuideDialog(@NonNull Context context) {
        super(context);
        initWindow();
    }

    public ValidateCarGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    /**
     * Only this constructor calls layoutViews. It runs after this(...) has finished initWindow,
     * because layoutViews needs the image views that initWindow binds.
     */
    public ValidateCarGuideDialog(@NonNull Context context, @StyleRes int themeResId, int topMargin) {
        this(context, themeResId);
        this.topMargin = topMargin;
        layoutViews();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * The order matters: the content view must be set before bindViews so the ids can be found,
     * and bindViews must run before initListeners because the listeners are set on the bound
     * fields.
     */
    protected void initWindow() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_validate_car_guide);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) Constants.screenWidth;
        // The window covers the full screen width and the screen height minus the status bar.
        lp.height = (int) (Constants.screenHeight - Constants.statusBarHeight);
        window.setAttributes(lp);
        bindViews();
        initListeners();
        stateFlags |= STATE_STEP_ONE;
        setCanceledOnTouchOutside(false);
    }


    protected void initListeners() {
        blockBackKey();
        setupClickListeners();
    }

    private void blockBackKey() {
        // Returning true for every key consumes it, including back, so the key cannot close the
        // guide.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    private void setupClickListeners() {
        mGuideStepOne.setClickable(false);
        mGuideStepTwo.setClickable(false);
        // Taps on the whole content view drive the steps, because both images were made
        // non-clickable above.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((stateFlags & STATE_STEP_ONE) == STATE_STEP_ONE) {
                    stateFlags |= STATE_STEP_TWO;
                    stateFlags &= ~STATE_STEP_ONE;
                    crossfadeSteps(mGuideStepTwo, mGuideStepOne);
                } else if((stateFlags & STATE_STEP_TWO) == STATE_STEP_TWO) {
                    stateFlags |= STATE_DISMISSED;
                    stateFlags &= ~STATE_STEP_TWO;
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        PrefsHelper.getInstance().setValidateCarShown();
        super.dismiss();
    }

    private void layoutViews() {
        // For example, a 1080 px wide screen gives padding 33, imageWidth 1014 and imageHeight
        // 1014*402/338 = 1206.
        int padding = (int) (Constants.screenWidth * 0.031);
        imageWidth = (int) (Constants.screenWidth - padding * 2);
        imageHeight = imageWidth * DESIGN_HEIGHT / DESIGN_WIDTH;
        final RelativeLayout.LayoutParams p = createLayoutParams(imageWidth, imageHeight);
        p.setMargins(0,topMargin,0,0);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideStepOne.setLayoutParams(p);
        final RelativeLayout.LayoutParams p2 = createLayoutParams(imageWidth, imageHeight);
        p2.setMargins(0,topMargin,0,0);
        p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideStepTwo.setLayoutParams(p2);
    }

    /**
     * Visibility switches at once and each view gets a 500 ms alpha animation: the shown view
     * fades from 0 to 1 and the hidden one from 1 to 0.
     */
    private void crossfadeSteps(ImageView toShow, ImageView toHide) {
        toShow.setVisibility(View.VISIBLE);
        toHide.setVisibility(View.GONE);
        final AlphaAnimation show = new AlphaAnimation(0.0f,1.0f);
        show.setDuration(500);
        final AlphaAnimation hide = new AlphaAnimation(1.0f, 0.0f);
        hide.setDuration(500);
        toShow.setAnimation(show);
        toHide.setAnimation(hide);
    }

    public RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Only stores the value; the layout params that layoutViews has already applied are not
     * changed by this call.
     */
    public void setTopMargin(int margin) {
        this.topMargin = margin;
    }


}
