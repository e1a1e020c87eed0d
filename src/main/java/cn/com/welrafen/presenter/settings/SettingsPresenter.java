/*
 * A settings presenter with no requests of its own: it only passes the RetrofitHelper up to
 * BaseRxPresenter, and everything else comes from the inherited members.
 */
package cn.com.welrafen.presenter.settings;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.BlankContract;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class SettingsPresenter extends BaseRxPresenter<BlankContract.BlankView>
        implements BlankContract.BlankPresenter {

    @Inject
    public SettingsPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }
}
