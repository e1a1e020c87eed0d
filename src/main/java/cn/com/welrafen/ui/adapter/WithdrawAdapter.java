/*
 * Fills item_withdraw rows with a withdrawal's apply time, its amount with a 元 suffix, and a
 * status label and colour derived from its numeric status.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.deposit.DepositInfo;

public class WithdrawAdapter extends BaseListAdapter<DepositInfo.WithdrawBean.ListBean> {

    public WithdrawAdapter(Context context) {
        super(context, R.layout.item_withdraw);
    }

    @Override
    public void convert(CommonViewHolder holder, DepositInfo.WithdrawBean.ListBean data, int position) {
        holder.setText2(R.id.tv_withdraw_time, data.getApplyTime());
        holder.setText2(R.id.tv_withdraw_money,data.getAmount() + "元");
        // -1 marks an unparsable status; a null or non-numeric string ends up with empty text and
        // the 0xFF858585 colour.
        int status = -1;
        try {
            status = Integer.parseInt(data.getStatus());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.setText2(R.id.tv_withdraw_status, getStatusText(status));
        holder.setTextColor2(R.id.tv_withdraw_status, getStatusColor(status));
    }

    /**
     * Statuses 2 and 4 share the failure text; any value outside 0–4, such as -1 or 7, yields an
     * empty label.
     */
    private String getStatusText(int status){
        String text = "";
        switch (status){
            case 0:case 1:
                text = "提现中";
                break;
            case 2:case 4:
                text = "提现失败";
                break;
            case 3:
                text = "提现成功";
                break;
        }
        return text;
    }


    /**
     * Only 0 and 1 get 0xFFF5A623; a succeeded 3 and a failed 2 share 0xFF858585.
     */
    private int getStatusColor(int status){
        int color;
        switch (status){
            case 0:case 1:
                color = 0xFFF5A623;
                break;
            default:
                color = 0xFF858585;
                break;
        }
        return color;
    }

}
