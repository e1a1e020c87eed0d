package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A promotion shown on the home screen: its description, with "view" (which hands the promotion's
 * address to the listener) and "close". Made by PromotionDialogBuilder.
 */
public class PromotionDialog extends BaseDialog<PromotionDialog> {

    public interface PromotionListener {
        void onClick(String url);

        void onCancel();
    }

    private final String url;
    private final String content;
    private final PromotionListener listener;

    private PromotionDialog(Context context, String url, String content, PromotionListener listener) {
        super(context);
        this.url = url;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(0xFFFFFFFF, dp2px(6)));

        TextView contentView = new TextView(mContext);
        contentView.setText(TextUtils.isEmpty(content) ? "" : content);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(dp2px(20), dp2px(24), dp2px(20), dp2px(24));
        root.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView close = button("关闭", 0xFF707070);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView view = button("查看详情", 0xFF1F2831);
        view.setEnabled(!TextUtils.isEmpty(url));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(url);
                }
            }
        });
        buttons.addView(close, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        buttons.addView(view, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public static class PromotionDialogBuilder {
        private final Context context;
        private PromotionListener listener;
        private String title;
        private String content;

        public PromotionDialogBuilder(Context context) {
            this.context = context;
        }

        public PromotionDialogBuilder setListener(PromotionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The promotion's address (the home screen hands it in as the title); "view" opens it.
         */
        public PromotionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PromotionDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PromotionDialog build() {
            return new PromotionDialog(context, title, content, listener);
        }
    }
}
