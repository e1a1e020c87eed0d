/*
 * Binds transaction records: type name, creation date, payment method label, and the amount with
 * its modifier prefix in two places. The record's type, parsed to an int, chooses which of the top
 * amount, payment label, centre amount and arrow are shown. It also chooses whether a row tap
 * calls showDealError or showDealMessage on the contract view with the trade id.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.deal.DealInfo;
import cn.com.welrafen.contract.DealListContract;

/**
 * 交易明细
 */

public class DealAdapter extends BaseListAdapter<DealInfo.ListBean> {


    /**
     * Receives the row taps for the types that have an action.
     */
    private DealListContract.View2 listener;

    public DealAdapter(Context context, DealListContract.View2 listener) {
        super(context, R.layout.item_deal);
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, final DealInfo.ListBean item, int position) {
        holder.setText(R.id.tv_name, item.getTypeName());
        holder.setText(R.id.tv_time, item.getCreateDate());
        holder.setText(R.id.tv_pay_type, getPayTypeName(item.getPayType()));
        // The modifier string is joined in front of the money. Both amount views get the same
        // text, and the type decides which of them shows.
        holder.setText(R.id.tv_money_top, item.getModifier() + item.getMoney());
        holder.setText(R.id.tv_money_center, item.getModifier() + item.getMoney());

        int typeInt;
        try {
            // Integer.parseInt throws NumberFormatException for non-numeric or null text. Such a
            // type becomes 0 and falls to the default case.
            typeInt = Integer.parseInt(item.getType());

        } catch (NumberFormatException e) {
            e.printStackTrace();
            typeInt = 0;
        }
        final int dealType = typeInt;
        // Types 1, 3 and 6 show the top amount and payment label with the arrow hidden but its
        // space kept. Types 2 and 7 show the same views plus the arrow. Types 4 and 8 show only
        // the centre amount, and 9 and 10 show the centre amount with the arrow. The arrow shows
        // for exactly the types that have a tap action below.
        switch (dealType) {
            case 1:
            case 3:
            case 6:
                holder.setVisibility(R.id.tv_money_top, View.VISIBLE);
                holder.setVisibility(R.id.tv_pay_type, View.VISIBLE);
                holder.setVisibility(R.id.iv_arrow, View.INVISIBLE);
                holder.setVisibility(R.id.tv_money_center, View.GONE);
                break;
            case 2:
            case 7:
                holder.setVisibility(R.id.tv_money_top, View.VISIBLE);
                holder.setVisibility(R.id.tv_pay_type, View.VISIBLE);
                holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
                holder.setVisibility(R.id.tv_money_center, View.GONE);
                break;
            case 4:
            case 8:
                holder.setVisibility(R.id.tv_money_top, View.GONE);
                holder.setVisibility(R.id.tv_pay_type, View.GONE);
                holder.setVisibility(R.id.iv_arrow, View.INVISIBLE);
                holder.setVisibility(R.id.tv_money_center, View.VISIBLE);
                break;
            case 9:
            case 10:
                holder.setVisibility(R.id.tv_money_top, View.GONE);
                holder.setVisibility(R.id.tv_pay_type, View.GONE);
                holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
                holder.setVisibility(R.id.tv_money_center, View.VISIBLE);
                break;
            default:
                // Other types set only the arrow, leaving the other three views as the layout or
                // an earlier bind left them.
                holder.setVisibility(R.id.iv_arrow, View.INVISIBLE);
                break;
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 2 and 10 open the error view and 7 and 9 open the message view. Every
                // other type ignores taps.
                switch (dealType) {
                    case 2:
                    case 10:
                        listener.showDealError(item.getTradeId());
                        break;
                    case 7:
                    case 9:
                        listener.showDealMessage(item.getTradeId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @param payType 支付类型
     * @return 支付方式
     */
    private String getPayTypeName(String payType) {
        // "1" and "2" get their own labels, and every other value, including null, gets the third
        // label.
        return "1".equals(payType) ? "支付宝支付" : "2".equals(payType) ? "微信支付" : "充值卡支付";
    }
}
