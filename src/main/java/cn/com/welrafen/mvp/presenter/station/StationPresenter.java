/*
 * Presenter for a station screen that adds nothing to BaseRxPresenter: it only takes the
 * RetrofitHelper through its injected constructor and passes it to the base class.
 */
package cn.com.welrafen.mvp.presenter.station;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ProgressContract;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class StationPresenter extends BaseRxPresenter<ProgressContract.ProgressView> implements ProgressContract.ProgressPresenter {

    @Inject
    public StationPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }
}
