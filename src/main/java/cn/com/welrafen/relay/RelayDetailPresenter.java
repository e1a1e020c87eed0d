/*
 * Binds the map refresh and marker loading inherited from UserPresenter to the MapEmptyContract
 * view and presenter types, adding no logic of its own.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.contract.MapEmptyContract;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.user.UserPresenter;

import javax.inject.Inject;

public class RelayDetailPresenter extends UserPresenter<MapEmptyContract.View2> implements MapEmptyContract.Presenter
{
	@Inject
	public RelayDetailPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}
}
