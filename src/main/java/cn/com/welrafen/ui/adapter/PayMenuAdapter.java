/*
 * Renders payment options as list rows, each with an icon, a content label and a tips line. The
 * constructor takes the starting list and works out a 2dp corner radius once, and setItems swaps
 * in a new non-null list and refreshes. getView reuses row views through a ViewHolder kept in the
 * view tag. On every bind it first resets the tips text, color and size to plain defaults, then
 * changes the icon and the tips line by matching the content label against the three label
 * constants.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.PayMenuItem;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;

import com.flyco.dialog.utils.CornerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式adapter
 */

public class PayMenuAdapter extends BaseAdapter {
    /**
     * 支付宝
     */
    public static final String ALIPAY_LABEL = "支付宝";
    /**
     * 微信
     */
    public static final String WECHAT_LABEL = "微信";
    /**
     * 余额支付
     */
    public static final String BALANCE_PAY_LABEL = "余额支付";

    private Context context;
    private LayoutInflater inflater;
    private List<PayMenuItem> items = new ArrayList<>();
    /**
     * Light grey border passed to the per-position corner selector for every row that has a
     * selection background.
     */
    private int borderColor = Color.parseColor("#ffcccccc");
    /**
     * Worked out once in the constructor as 2dp in pixels, so the corners look the same at any
     * screen density.
     */
    private float cornerRadius;

    @Override
    public Object getItem(int i) {
        return getMenuItem(i);
    }

    public PayMenuAdapter(Context context, List<PayMenuItem> items) {
        // Stores the caller's list reference as the backing data for getCount, getMenuItem and
        // getView.
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        cornerRadius = DensityUtils.dpToPx(context, 2);
    }

    public void setItems(List<PayMenuItem> items) {
        // A null list is ignored: the current items stay and no refresh is fired.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PayMenuItem getMenuItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayMenuItem item = getMenuItem(i);
        if (item != null) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse; its child views are
            // looked up once and cached in the holder.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.pay_menu_item, null);
                holder.rootLayout = (LinearLayout) view.findViewById(R.id.lin_root);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_pay_img);
                holder.contentView = (TextView) view.findViewById(R.id.tv_content);
                holder.tipsView = (TextView) view.findViewById(R.id.tv_tips);
                // Read straight after inflation, before any bind changes the color, so it holds
                // the layout's own default and can be restored on later binds.
                holder.defaultTipsColors = holder.tipsView.getTextColors();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Items flagged for no selection color get no background. All others get a selector
            // built from the row index and the total count, so the corner shape follows the row's
            // place in the list.
            if (item.isNoSelectColor()) {
                holder.rootLayout.setBackgroundDrawable(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(
                        CornerUtils.listItemSelector(cornerRadius, 0, borderColor, items.size(), i)
                );
            }


            // Reset on every bind because a reused row may still show a balance or a signed amount
            // with another text, color or size. Empty or null tips show as an empty string, and
            // anything else goes through MoneyUtils.format.
            holder.tipsView.setText(TextUtils.isEmpty(item.getMenuTips()) ? "" : MoneyUtils.format(item.getMenuTips()));
            holder.tipsView.setTextColor(holder.defaultTipsColors);
            //　文字大小;
            holder.tipsView.setTextSize(18);

            holder.contentView.setText(item.getMenuContent());
            //　文字大小;
            holder.contentView.setTextSize(15);

            //　根据不同支付方式设置logo;
            holder.iconView.setVisibility(View.VISIBLE);
            // The balance row replaces the formatted tips with the raw tips wrapped as 剩余…元 in
            // blue at 15sp. For example, tips "12.5" shows 剩余12.5元.
            if (BALANCE_PAY_LABEL.equals(item.getMenuContent())) {
                holder.iconView.setImageResource(R.mipmap.iv_pay_balance);
                //显示剩余余额
                holder.tipsView.setText(TextUtils.isEmpty(item.getMenuTips()) ? "" : "剩余" + item.getMenuTips() + "元");
                holder.tipsView.setTextColor(Color.parseColor("#17B1F8"));
                holder.tipsView.setTextSize(15);
            } else if (ALIPAY_LABEL.equals(item.getMenuContent())) {
                holder.iconView.setImageResource(R.mipmap.iv_pay_zhifubao);
            } else if (WECHAT_LABEL.equals(item.getMenuContent())) {
                holder.iconView.setImageResource(R.mipmap.iv_pay_wechat);
            } else {
                // Any label other than the three constants hides the icon and clears its drawable.
                // The content text drops to 13sp, or grows to 18sp when there are no tips.
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setImageDrawable(null);
                //文字大小调小;
                holder.contentView.setTextSize(13);
                if (TextUtils.isEmpty(item.getMenuTips())) {
                    holder.contentView.setTextSize(18);
                } else {
                    // Tips that cannot be parsed leave the value at 0, which takes the
                    // non-negative color. For example, "-3" parses to -3.0 and takes the first
                    // color, while "abc" falls back to 0 and takes the second.
                    double value = 0d;
                    try {
                        value = Double.parseDouble(item.getMenuTips());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.tipsView.setTextColor(value < 0d ? Color.parseColor("#FFFF5656") : Color.parseColor("#FF44DBB9"));
                }
            }
        }
        // When the item is null, the incoming view is returned untouched, which is null if no view
        // was passed in.
        return view;
    }

    /**
     * Holds one row's child views and is stored with setTag, so rebinding a reused row needs no
     * findViewById calls.
     */
    private static class ViewHolder {
        /**
         * 布局
         */
        LinearLayout rootLayout;
        /**
         * 图标
         */
        ImageView iconView;
        /**
         * 内容
         */
        TextView contentView;
        /**
         * 子信息
         */
        TextView tipsView;
        /**
         * 子信息默认文字颜色
         */
        ColorStateList defaultTipsColors;
    }
}
