/*
 * Binds UserPresenter's map refresh and marker loading to the RelayEmptyContract view and
 * presenter types without adding behaviour.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.contract.RelayEmptyContract;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.user.UserPresenter;

import javax.inject.Inject;

public class RelayInfoPresenter extends UserPresenter<RelayEmptyContract.View2> implements RelayEmptyContract.Presenter
{
	@Inject
	public RelayInfoPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}
}
