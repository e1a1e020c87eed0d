/*
 * Binds each cancellation cause to its name and a selection icon chosen from its select flag. The
 * flag is only read here, so the icon changes only after whatever sets the flag refreshes the
 * adapter.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CauseInfo;

public class CauseAdapter extends BaseListAdapter<CauseInfo> {

    public CauseAdapter(Context context) {
        super(context, R.layout.cause_item);
    }

    @Override
    public void convert(CommonViewHolder holder, CauseInfo causeInfo, int position) {
        holder.setText(R.id.tv_cause_name, causeInfo.getCauseName());
        if (!causeInfo.getIsSelect()) {
            holder.setImageResource(R.id.img_btn_select, R.mipmap.cancel_cause_no_select);
        } else {
            holder.setImageResource(R.id.img_btn_select, R.mipmap.cancel_cause_select);
        }
    }
}
