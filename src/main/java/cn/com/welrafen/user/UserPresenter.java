/*
 * Base map presenter that refreshes the logged-in user's profile and loads map markers; every
 * relay presenter shown here extends it. Both requests depend on the user entity held by the
 * SearchHistoryModel singleton. refreshMap writes to it, either updating it from the server or
 * resetting its relay status to 0 on failure. loadMarkers reads that relay status and the order
 * status to decide the relay type it sends, so a preceding refreshMap can change which markers are
 * requested.
 */
package cn.com.welrafen.user;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.MapBaseContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UserPresenter<V extends MapBaseContract.View2> extends BaseRxPresenter<V> implements MapBaseContract.Presenter<V>
{
	@Inject
	public UserPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}

	@Override
	public void refreshMap()
	{
		// A logged-out user is shown as null without any request.
		if (!SearchHistoryModel.getInstance().getUser().isLogin())
		{
			view.showUser(null);
		}
		else
		{
			addDisposable(retrofitHelper.getUserByUserId()
			                            .compose(RxTransformers.applySchedulers())
			                            .compose(RxTransformers.handleResult())
			                            .subscribeWith(new ResultSubscriber<LoginEntity>()
			                            {
				                            @Override
				                            public void onSuccess(LoginEntity user)
				                            {
					                            // The cached user is updated before the view is
					                            // told, so anything read from the singleton
					                            // afterwards already has the new values.
					                            SearchHistoryModel.getInstance().getUser().updateUserInfo(user);
					                            view.showUser(user);
				                            }

				                            @Override
				                            public void onError(Throwable e, String msg)
				                            {
					                            // Resetting the relay status to 0 makes the next
					                            // loadMarkers include a relay type.
					                            SearchHistoryModel.getInstance().getUser().setRelayStatus(0);
					                            view.showUser(null);
				                            }
			                            }));
		}
	}

	@Override
	public void loadMarkers(double radio, double lat, double lng, boolean isReRental)
	{
		UserEntity user = SearchHistoryModel.getInstance().getUser();

		Map<String, String> params = new HashMap<>();
		params.put("radius", radio + "");
		params.put("lat", lat + "");
		params.put("lng", lng + "");
		params.put("expand", isReRental + "");

		// Relay status 2 sends no relayType at all. Otherwise order status 3 picks type 2, and any
		// other order status picks type 1.
		if (user.getRelayStatus() != 2)
		{
			if (user.getOrderStatus() == 3)
				params.put("relayType", "2");
			else
				params.put("relayType", "1");
		}

		addDisposable(retrofitHelper.getMapMarker(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .subscribeWith(new ResultSubscriber<HomeMarker>()
		                            {

			                            @Override
			                            public void onSuccess(HomeMarker result)
			                            {
				                            view.showMapMarker(result);
			                            }

			                            @Override
			                            public void onError(Throwable e, String msg)
			                            {
				                            view.showMapMarker(null);
			                            }
		                            }));
	}
}
