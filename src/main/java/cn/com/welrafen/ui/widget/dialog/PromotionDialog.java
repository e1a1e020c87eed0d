package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A promotion shown on the home screen: its description, with "close" and "view" (which hands the
 * promotion's address to the listener), as a two-button CommonDialog. Made by
 * PromotionDialogBuilder.
 */
public class PromotionDialog extends CommonDialog {

    public interface PromotionListener {
        void onClick(String url);

        void onCancel();
    }

    private PromotionDialog(Context context, final String url, String content, final PromotionListener listener) {
        super(context, DialogType.TWO);
        setTitleVisible(false);
        setContentText(TextUtils.isEmpty(content) ? "" : content);
        setButtonTexts("关闭", "查看详情");
        if (listener != null) {
            setButtonListeners(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    listener.onCancel();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    listener.onClick(url);
                }
            });
        }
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
