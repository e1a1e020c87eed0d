/*
 * Lists the user's addresses and lets them add, edit or delete one. The list is filled in
 * showAddresses, which also switches between the list and the empty text, and deleting goes
 * through a confirmation dialog, presenter.deleteAddress, then showLoading11, which reports
 * success and reloads. The add and edit screens are started for results with request codes 22 and
 * 23, and RESULT_OK from either reloads the list.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.AddressListContract;
import cn.com.welrafen.presenter.billing.AddressListPresenter;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.ui.adapter.AddressManageAdapter;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.a.f.f;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

public class ManageAddressActivity extends BaseActivity<AddressListPresenter> implements AddressListContract.AddressListView {

    @BindView(R.id.lin_add_address)
    LinearLayout linAddAddress;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private AddressManageAdapter adapter;

    @Override
    protected void initViews() {
        // Injection sets presenter, which restoreState passes on to the adapter.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.invoice_manage_address_title));
        // The adapter gets the presenter and this activity as well as a context, so rows can work
        // with both.
        adapter = new AddressManageAdapter(this, presenter, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Intent data = getIntent();
        if (null != data) {
            // Any address passed in under invoiceAddress is added to the adapter before the
            // presenter load starts.
            AddressItem addressItem = data.getParcelableExtra("invoiceAddress");
            adapter.addItem(addressItem);
        }
        presenter.loadAddresses();
    }

    @Override
    public void showAddresses(List<AddressItem> addressItems) {
        // The empty check runs on the adapter count after setItems, so an empty list hides the
        // ListView and shows tvNoData.
        adapter.setItems(addressItems);
        if (adapter.getCount() < 1) {
            tvNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(final String id) {
        final CommonDialog dialog = new CommonDialog(this);
        // The confirmation dialog has no title, centred text and two buttons; its listeners are
        // attached after show.
        dialog.setTitleVisible(false)
                .setContentText("删除收货地址？")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts("再想想", "删除")
                .showAnim(new f())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // The first button's listener does nothing; only the second one passes the id on for
        // deletion.
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {

            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.deleteAddress(id);
            }
        });
    }

    @Override
    public void showLoading11() {
        // After a delete, a success toast is shown and the whole list is loaded again so the
        // removed row disappears.
        showToastRes(R.string.delete_success);
        presenter.loadAddresses();
    }

    @Override
    public void hideLoading() {
        // Request code 22 marks the add flow in onActivityResult.
        startActivityForResult(new Intent(this, AddOrUpdateAddressActivity.class), 22);

    }

    @OnClick(R.id.lin_add_address)
    public void onViewClicked() {
        // Caps the list at 20: with 20 or more addresses a limit toast is shown, with 19 or fewer
        // the add screen opens.
        if(adapter.getCount() > 19){
            showToastRes(R.string.address_num_reached_limit);
        }else {
            hideLoading();
        }
    }

    @Override
    public void showAddress(AddressItem addressItem) {
        Intent intent = new Intent(this, AddOrUpdateAddressActivity.class);
        // The address and the isUpdateAddress flag tell the add/edit screen to edit this item,
        // under request code 23.
        intent.putExtra("invoiceAddress", addressItem);
        intent.putExtra("isUpdateAddress", true);
        startActivityForResult(intent, 23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22: address added, 23: address updated
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 22:
                case 23:
                    presenter.loadAddresses();
                    break;
                default:
                    break;
            }
        }
    }
}
