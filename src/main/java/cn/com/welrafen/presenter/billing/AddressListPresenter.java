/*
 * Loads the user's saved addresses and carries out two list actions, setting a default and
 * deleting, through RetrofitHelper, then feeds the results to the address list view. loadAddresses
 * uses handleResult to unwrap an AddressList. The two actions use handleMessage and only care
 * whether the call succeeded. After setting a default the whole list is fetched again; after a
 * delete the view's showLoading11 is called. Every request uses the same scheduler and loading
 * wrappers and is registered with addDisposable, and every failure is shown as a toast.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.AddressListContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.address.AddressList;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * <pre>
 * 地址列表P
 *
 * </pre>
 */
public class AddressListPresenter extends BaseRxPresenter<AddressListContract.AddressListView>
        implements AddressListContract.AddressListPresenter {


    @Inject
    public AddressListPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadAddresses() {
        addDisposable(retrofitHelper.getAddressList()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<AddressList>handleResult())
                .compose(RxTransformers.<AddressList>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<AddressList>() {
                    @Override
                    public void onSuccess(AddressList addressList) {
                        // Nothing is shown when the reply or its list is null, so the view keeps
                        // its current content. An empty but non-null list is still passed to
                        // showAddresses.
                        if (addressList != null && addressList.getList() != null)
                            view.showAddresses(addressList.getList());
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void setDefaultAddress(String id) {
        addDisposable(retrofitHelper.setDefaultAddress(id)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The reply text is ignored. Success starts a fresh loadAddresses request,
                        // with its own loading wrapper, so the displayed list comes from
                        // getAddressList again.
                        loadAddresses();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void deleteAddress(String id) {

        addDisposable(retrofitHelper.deleteAddress(id)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The list is not fetched again here; showLoading11 on the view is the
                        // only follow-up the presenter triggers.
                        view.showLoading11();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
