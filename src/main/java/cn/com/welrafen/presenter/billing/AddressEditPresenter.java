/*
 * Sends a recipient address to the backend, either as a new entry (selectAddress) or as an update
 * to an existing one (editAddress), and reports the server's reply to the address view. Both
 * methods copy the AddressItem fields into a string map and pass it to RetrofitHelper. Each call
 * runs through the same RxTransformers chain: applySchedulers, then handleMessage, which turns the
 * reply into a String, then withLoading bound to the view. The subscription goes to addDisposable
 * in BaseRxPresenter, and the callbacks reach the screen through the inherited view field.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.AddressSelectContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddressEditPresenter extends BaseRxPresenter<AddressSelectContract.AddressSelectView>
        implements AddressSelectContract.AddressSelectPresenter {

    @Inject
    public AddressEditPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void selectAddress(AddressItem addressItem) {

        // Keys are the request field names sent to addAddress. Values come straight from the
        // getters, and HashMap accepts null values, so an unset field is put as null rather than
        // left out.
        Map<String, String> params = new HashMap<>();
        params.put("addressDetail", addressItem.getAddressDetail());
        params.put("city", addressItem.getCity());
        params.put("district", addressItem.getDistrict());
        params.put("postCode", addressItem.getPostCode());
        params.put("province", addressItem.getProvince());
        params.put("recipients", addressItem.getRecipients());
        params.put("tel", addressItem.getTel());
        // handleMessage yields the reply as a String, which onSuccess shows as a toast.
        addDisposable(retrofitHelper.addAddress(params)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the success path calls hideLoading explicitly; onFailure just shows
                        // the error text.
                        view.showToastText(result);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void editAddress(AddressItem addressItem) {
        Map<String, String> params = new HashMap<>();
        params.put("addressDetail", addressItem.getAddressDetail());
        params.put("city", addressItem.getCity());
        params.put("district", addressItem.getDistrict());
        // The keys are the same as in selectAddress plus "id", which names the address being
        // changed. The request goes to updateAddress instead of addAddress.
        params.put("id", addressItem.getId());
        params.put("postCode", addressItem.getPostCode());
        params.put("province", addressItem.getProvince());
        params.put("recipients", addressItem.getRecipients());
        params.put("tel", addressItem.getTel());
        addDisposable(retrofitHelper.updateAddress(params)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        view.showToastText(result);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
