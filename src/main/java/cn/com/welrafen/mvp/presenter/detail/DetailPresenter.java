/*
 * Presenter for a detail screen that adds nothing to BaseRxPresenter: it only receives the
 * RetrofitHelper through its injected constructor and passes it to the base class.
 */
package cn.com.welrafen.mvp.presenter.detail;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.EmptyReturnContract;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class DetailPresenter extends BaseRxPresenter<EmptyReturnContract.View2> implements EmptyReturnContract.Presenter {

    @Inject
    public DetailPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }
}
