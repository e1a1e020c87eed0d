/*
 * A presenter with no behaviour of its own: it passes the injected RetrofitHelper to
 * BaseRxPresenter and implements EmptyContractOne.Presenter without adding methods.
 */
package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.contract.EmptyContractOne;

import javax.inject.Inject;

public class LicenceDetailPresenter extends BaseRxPresenter<EmptyContractOne.View2> implements EmptyContractOne.Presenter {

    @Inject
    public LicenceDetailPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }
}
