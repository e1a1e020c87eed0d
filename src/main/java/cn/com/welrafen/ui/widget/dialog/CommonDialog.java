/*
 * A configurable confirmation dialog built on BaseDialog that shows a title, an optional round
 * icon, content text and either one close button or a cancel/confirm pair. Chained setters only
 * store values in fields. onCreateView inflates the layout and bakes in the background, and
 * setUiBeforShow copies every stored value into the views and wires the buttons. Setters that
 * style the views therefore take effect only when called before the dialog is shown. The
 * DialogType fixed at construction decides which buttons are visible and how many values each
 * setButton… call must receive.
 */
package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.DensityUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class CommonDialog extends BaseDialog<CommonDialog> {
    private TextView titleView, contentView;
    private TextView cancelButton, confirmButton, closeButton;
    private RelativeLayout twoButtonLayout;
    private CircleImageView iconView;

    private String titleText, contentText;
    private int titleColor = 0xFF333333;
    private int contentColor = 0xFF696969;
    private int cancelColor = 0xFF696969;
    private int confirmColor = 0xFFFFFFFF;
    private int closeColor = 0xFFFFFFFF;
    /**
     * Defaults for the button labels; closeText is used only by ONE dialogs, cancelText and
     * confirmText only by TWO dialogs.
     */
    private String cancelText = "取消", confirmText = "确定", closeText = "确定";
    private float titleSize = 17f;
    private float contentSize = 14f;
    private float cancelSize = 14f;
    private float confirmSize = 14f;
    private float closeSize = 14f;
    protected boolean titleVisible = true;
    /**
     * Passed straight to TextView.setGravity, so any Gravity flags or their combination are
     * accepted.
     */
    private int contentGravity = Gravity.CENTER_VERTICAL;
    /**
     * 0 means no limit; a longer content ends in an ellipsis.
     */
    private int contentMaxLines;
    /**
     * Measured in dp and converted to pixels with dp2px when the background drawable is built in
     * onCreateView.
     */
    private float cornerRadius = 2f;
    private int backgroundColor = 0xFFFFFFFF;
    /**
     * -1 means no resource icon; any other value wins over iconUrl and iconDefaultRes in
     * setUiBeforShow.
     */
    private int iconResId = -1;
    private String iconUrl;
    private int iconDefaultRes = -1;

    /**
     * When non-null, replaces the default 50dp square params after they have been applied.
     */
    private ViewGroup.LayoutParams iconLayoutParams;

    /**
     * Fixed per instance; it picks the visible buttons and the array length that each setButton…
     * method requires.
     */
    private DialogType dialogType;
    private OnBtnClickL cancelListener, confirmListener, closeListener;

    public enum DialogType {
        ONE, TWO
    }

    /**
     * With no type given, the dialog shows the two-button cancel/confirm row.
     */
    public CommonDialog(Context context) {
        super(context);
        dialogType = DialogType.TWO;
    }

    /**
     * A null dialogType makes the switch statements on it throw NullPointerException when they
     * run.
     */
    public CommonDialog(Context context, final DialogType dialogType) {
        super(context);
        this.dialogType = dialogType;
    }

    @Override
    public View onCreateView() {
        // Width is set as 0.85 through the base dialog's widthScale.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_common, null);
        // Background colour and corner radius are read here, so setBackgroundColor and
        // setCornerRadius must be called before the view is created.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(backgroundColor, dp2px(cornerRadius)));
        titleView = (TextView) inflate.findViewById(R.id.tv_title);
        iconView = (CircleImageView) inflate.findViewById(R.id.iv_icon);
        contentView = (TextView) inflate.findViewById(R.id.tv_content);
        cancelButton = (TextView) inflate.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) inflate.findViewById(R.id.tv_confirm);
        closeButton = (TextView) inflate.findViewById(R.id.tv_close);
        twoButtonLayout = (RelativeLayout) inflate.findViewById(R.id.rel_two);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

        contentView.setGravity(contentGravity);
        contentView.setText(contentText);
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        // Line spacing is 1.3 times the font's line height with no extra pixels added.
        contentView.setLineSpacing(0, 1.3f);
        // With 0 or a negative count no limit is applied; with 3, content longer than three lines
        // is cut and ends in an ellipsis.
        if (contentMaxLines > 0) {
            contentView.setMaxLines(contentMaxLines);
            contentView.setEllipsize(TruncateAt.END);
        }

        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        closeButton.setText(closeText);
        cancelButton.setTextColor(cancelColor);
        confirmButton.setTextColor(confirmColor);
        closeButton.setTextColor(closeColor);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSize);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmSize);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, closeSize);

        // A 50dp square, horizontally centred, is applied first so the icon has a fixed size even
        // when no custom params are given.
        iconView.setLayoutParams(createIconLayoutParams());
        // Three cases: a resource id is shown directly; with no URL and no default resource the
        // icon is hidden; otherwise the URL is handed to ImageLoader with the default resource.
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        } else if (TextUtils.isEmpty(iconUrl) && iconDefaultRes == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            ImageLoader.load(mContext, iconUrl, iconView, iconDefaultRes);
        }

        if (iconLayoutParams != null) {
            iconView.setLayoutParams(iconLayoutParams);
        }

        // Each button dismisses first and then calls its listener, so a listener runs after
        // dismissal; with no listener a click only closes the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (cancelListener != null) {
                    cancelListener.onBtnClick();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (confirmListener != null) {
                    confirmListener.onBtnClick();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (closeListener != null) {
                    closeListener.onBtnClick();
                }
            }
        });

        // ONE hides the cancel/confirm row and shows the close button, and TWO does the reverse,
        // so only one set of buttons is ever visible.
        switch (dialogType) {
            case ONE: {
                twoButtonLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                break;
            }
            case TWO: {
                twoButtonLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                break;
            }
        }

    }

    public CommonDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public CommonDialog setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public CommonDialog setTitleSize(float size) {
        this.titleSize = size;
        return this;
    }

    public CommonDialog setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public CommonDialog setContentText(String content) {
        this.contentText = content;
        return this;
    }

    /**
     * Takes precedence over setIcon because setUiBeforShow checks iconResId first.
     */
    public CommonDialog setIconResource(int resId) {
        this.iconResId = resId;
        return this;
    }

    /**
     * Used only when no resource id was set; a null or empty url together with -1 hides the icon.
     */
    public CommonDialog setIcon(String url, int defaultRes) {
        this.iconUrl = url;
        this.iconDefaultRes = defaultRes;
        return this;
    }

    public CommonDialog setIconLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.iconLayoutParams = layoutParams;
        return this;
    }

    /**
     * Registers the listener on the dialog itself, so it fires on every dismissal, including the
     * one each button click performs.
     */
    public CommonDialog setDismissCallback(DialogInterface.OnDismissListener dismissCallback) {
        setOnDismissListener(dismissCallback);
        return this;
    }

    /**
     * Built as LinearLayout params, with the 50dp side converted to pixels for the current
     * context.
     */
    private ViewGroup.LayoutParams createIconLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext,
                50f), DensityUtils.dpToPx(mContext, 50f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    public CommonDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public CommonDialog setContentMaxLines(int maxLines) {
        this.contentMaxLines = maxLines;
        return this;
    }

    public CommonDialog setContentColor(int color) {
        this.contentColor = color;
        return this;
    }

    public CommonDialog setContentSize(float size) {
        this.contentSize = size;
        return this;
    }

    /**
     * The value is in dp and is converted when the view is created.
     */
    public CommonDialog setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public CommonDialog setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * The count must match the dialog type: ONE takes exactly one label for the close button, and
     * TWO takes two, cancel first and confirm second. For example, ("No", "Yes") on a TWO dialog
     * makes cancel read "No". Any other count throws IllegalStateException.
     */
    public CommonDialog setButtonTexts(String... btnTexts) {
        switch (dialogType) {
            case ONE: {
                if (btnTexts.length != 1) {
                    throw new IllegalStateException(" range of param btnTexts length is 1");
                }
                closeText = btnTexts[0];
                break;
            }
            case TWO: {
                if (btnTexts.length != 2) {
                    throw new IllegalStateException(" range of param btnTexts length is 2");
                }
                cancelText = btnTexts[0];
                confirmText = btnTexts[1];
                break;
            }
        }
        return this;
    }

    /**
     * Follows the same count and order rule as setButtonTexts, applied to ARGB text colours.
     */
    public CommonDialog setButtonTextColors(int... btnTextColors) {
        switch (dialogType) {
            case ONE: {
                if (btnTextColors.length != 1) {
                    throw new IllegalStateException(" range of param btnTextColors length is 1");
                }
                closeColor = btnTextColors[0];
                break;
            }
            case TWO: {
                if (btnTextColors.length != 2) {
                    throw new IllegalStateException(" range of param btnTextColors length is 2");
                }
                cancelColor = btnTextColors[0];
                confirmColor = btnTextColors[1];
                break;
            }
        }
        return this;
    }

    /**
     * Follows the same count and order rule as setButtonTexts; sizes are in sp because
     * setUiBeforShow applies them with COMPLEX_UNIT_SP.
     */
    public CommonDialog setButtonTextSizes(float... btnTextSizes) {
        switch (dialogType) {
            case ONE: {
                if (btnTextSizes.length != 1) {
                    throw new IllegalStateException(" range of param btnTextSizes length is 1");
                }
                closeSize = btnTextSizes[0];
                break;
            }
            case TWO: {
                if (btnTextSizes.length != 2) {
                    throw new IllegalStateException(" range of param btnTextSizes length is 2");
                }
                cancelSize = btnTextSizes[0];
                confirmSize = btnTextSizes[1];
                break;
            }
        }
        return this;
    }

    /**
     * Same count rule, except that no listener at all leaves every button just closing the
     * dialog. This returns void, so it has to be the last call in a chain.
     */
    public void setButtonListeners(OnBtnClickL... onBtnClickLs) {
        // An empty array returns before the count check, so it never throws and leaves any
        // listeners set earlier in place.
        if (onBtnClickLs.length == 0) {
            return;
        }
        switch (dialogType) {
            case ONE: {
                if (onBtnClickLs.length != 1) {
                    throw new IllegalStateException(" range of param onBtnClickLs length is 1");
                }
                closeListener = onBtnClickLs[0];
                break;
            }
            case TWO: {
                if (onBtnClickLs.length != 2) {
                    throw new IllegalStateException(" range of param onBtnClickLs length is 2");
                }
                cancelListener = onBtnClickLs[0];
                confirmListener = onBtnClickLs[1];
                break;
            }
        }
    }
}
