/*
 * Pages through a station's car list and loads nearby map markers for a StationCarContract view.
 * The one-argument loadCars resets paging and asks for page 1, replacing the held list on success;
 * loadMore raises the page and appends the next page to that list. After each successful load,
 * hasMore is recomputed by comparing the held count with the server's total, and the whole list
 * goes to the view. Because hasMore starts false and only a successful load can set it true,
 * loadMore does nothing until a load has succeeded.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.StationCarContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.StationCarListJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StationCarPresenter extends BaseRxPresenter<StationCarContract.StationCarView> implements StationCarContract.StationCarPresenter
{
	/**
	 * Page number sent with the next list request. It is reset to 1 on refresh, raised by loadMore
	 * and lowered when an append fails.
	 */
	private int pageIndex = 1;
	/**
	 * True while the held list is shorter than the server's reported total; exposed through
	 * getHasMore.
	 */
	private boolean hasMore;

	private List<StationCarEntity> carInfos = new ArrayList<>();

	@Inject
	public StationCarPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}

	public boolean getHasMore()
	{
		return hasMore;
	}

	@Override
	public void loadCars(String statId)
	{
		// Clearing hasMore and the page before the request means a loadMore issued while this
		// refresh is in flight does nothing.
		hasMore = false;
		pageIndex = 1;
		loadCars(statId, true);
	}

	@Override
	public void loadNearbyCars(double radio, double lat, double lng, boolean isReRental)
	{
		Map<String, String> params = new HashMap<>();
		params.put("radius", radio + "");
		params.put("lat", lat + "");
		params.put("lng", lng + "");
		params.put("expand", isReRental + "");

		// Unlike UserPresenter's marker query, relayType is always sent here: order status 3
		// selects 2, and every other status selects 1.
		if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3)
			params.put("relayType", "2");

		else
			params.put("relayType", "1");

		addDisposable(retrofitHelper.getMapMarker(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .subscribeWith(new ResultSubscriber<HomeMarker>()
		                            {

			                            @Override
			                            public void onSuccess(HomeMarker result)
			                            {
				                            view.showMarker(result);
			                            }

			                            @Override
			                            public void onError(Throwable e, String msg)
			                            {
				                            view.showMarker(null);
			                            }
		                            }));
	}

	@Override
	public void loadMore(String statId)
	{
		if (hasMore)
		{
			// The page is advanced before the request is sent and stepped back if the request
			// fails.
			pageIndex++;
			loadCars(statId, false);
		}
	}

	public void loadCars(String statId, final boolean isRefresh)
	{
		// The request sends whatever pageIndex currently holds. Only the one-argument loadCars
		// resets it to 1 first, so calling this overload directly with isRefresh true after paging
		// asks for the current page.
		Map<String, String> params = new HashMap<>();
		params.put("statId", statId);
		params.put("pageIndex", pageIndex + "");

		addDisposable(retrofitHelper.siteCarList(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .subscribeWith(new ResultSubscriber<StationCarListJsonResult>()
		                            {

			                            @Override
			                            public void onSuccess(StationCarListJsonResult result)
			                            {
				                            if (isRefresh)
				                            {
					                            carInfos = result.getCarInfo().getCarInfos();
					                            pageIndex = 1;
					                            // Example: 10 cars received with a reported total of
					                            // 25 sets hasMore true. Two loadMore calls then
					                            // bring the list to 20 and to 25, and the second
					                            // makes hasMore false.
					                            if (carInfos != null)
						                            hasMore = carInfos.size() < result.getCarInfo().getCarNumber();

					                            result.getCarInfo().setCarInfos(carInfos);

					                            view.showStationCars(carInfos, result.getStationInfo());
				                            }
				                            else
				                            {
					                            // The new page is appended to the list held from
					                            // earlier pages, so the view receives every car
					                            // loaded so far.
					                            carInfos.addAll(result.getCarInfo().getCarInfos());
					                            if (carInfos != null)
						                            hasMore = carInfos.size() < result.getCarInfo().getCarNumber();

					                            result.getCarInfo().setCarInfos(carInfos);

					                            view.showStationCars(carInfos, result.getStationInfo());
				                            }
			                            }

			                            // Server-reported errors show the exception's message.
			                            @Override
			                            public void onApiError(ApiException exception)
			                            {
				                            // The rollback is limited to appends because a refresh
				                            // never advanced the page.
				                            if (!isRefresh)
					                            pageIndex--;
				                            view.showToastText(exception.getMessage());
			                            }

			                            @Override
			                            public void onError(Throwable e, String msg)
			                            {
				                            if (!isRefresh)
					                            pageIndex--;
				                            view.showToastText(e.getMessage());
			                            }
		                            }));
	}
}
