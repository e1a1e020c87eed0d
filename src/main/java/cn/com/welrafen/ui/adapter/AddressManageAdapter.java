/*
 * Binds one address entry into an item_address_manage row and routes the row's three tap targets.
 * Setting the default goes to the presenter, while delete and edit go to the view. The item's
 * isDefault string "1" drives both the check icon and whether a default request is sent.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.presenter.billing.AddressListPresenter;
import cn.com.welrafen.contract.AddressListContract;

public class AddressManageAdapter extends BaseListAdapter<AddressItem> {

    private AddressListPresenter defaultListener;
    private AddressListContract.AddressListView editListener;

    public AddressManageAdapter(Context context, AddressListPresenter defaultListener,
                                AddressListContract.AddressListView editListener) {
        super(context, R.layout.item_address_manage);
        this.defaultListener = defaultListener;
        this.editListener = editListener;
    }

    @Override
    public void convert(CommonViewHolder holder, final AddressItem item, int position) {
        holder.setText2(R.id.tv_name, "收件人：" + item.getRecipients());
        holder.setText2(R.id.tv_phone, item.getTel());
        // The four parts are joined with no separator or space between them.
        holder.setText2(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict()
                + item.getAddressDetail());
        holder.setImageResource2(R.id.iv_check, "1".equals(item.getIsDefault()) ? R.mipmap.iv_checked : R.mipmap.iv_no_check);

        // Listeners are reassigned on every convert call, and each one captures the final item, so
        // a reused row acts on the entry last bound to it.
        holder.getView(R.id.lin_set_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an entry already marked "1" does nothing, so no repeat request goes out
                // for the current default.
                if (!"1".equals(item.getIsDefault())) defaultListener.setDefaultAddress(item.getId());
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes only the entry's id, through the view's showError method.
                editListener.showError(item.getId());
            }
        });

        holder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.showAddress(item);
            }
        });
    }
}
