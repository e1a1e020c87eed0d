/*
 * Runs one of two server-side eligibility checks for a ParkingLockContract view and turns the
 * numeric result code into a view call. refresh queries the relay check and loadData the rental
 * check, optionally for one vehicle code. Both unwrap the response with handleResult, show a
 * loading indicator while waiting, and pass the code, transaction id and message to
 * handleCheckResult. The view type stays generic and handleCheckResult is protected, so a subclass
 * with a wider view can override the dispatch.
 */
package cn.com.welrafen.user;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ParkingLockContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.CarRentalCheckJsonResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RentalCheckPresenter<V extends ParkingLockContract.View2> extends BaseRxPresenter<V> implements ParkingLockContract.Presenter<V>
{
	@Inject
	public RentalCheckPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}

	@Override
	public void refresh()
	{
		// Unlike loadData, this call takes no parameters; a failure toasts the message supplied by
		// ResultSubscriber.
		addDisposable(retrofitHelper.verifyUserRelayAuth()
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .compose(RxTransformers.showLoading(view, "加载中", false))
		                            .subscribeWith(new ResultSubscriber<CarRentalCheckJsonResult>()
		                            {
			                            @Override
			                            public void onSuccess(CarRentalCheckJsonResult result)
			                            {
				                            // The response fields are passed on unchanged, so
				                            // handleCheckResult decides everything from the code.
				                            handleCheckResult(result.getResultCode(), result.getTroId(), result.getResultMsg());
			                            }

			                            @Override
			                            public void onError(Throwable e, String msg)
			                            {
				                            view.showToastText(msg);
			                            }
		                            }));
	}

	@Override
	public void loadData(String vin)
	{
		Map<String, String> params = new HashMap<>();
		// TextUtils.isEmpty is true for null and for empty text, so in those cases the request
		// goes out with no vinCode entry at all rather than a blank one.
		if (!TextUtils.isEmpty(vin))
			params.put("vinCode", vin);

		addDisposable(retrofitHelper.verifyUserRentalauth(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .compose(RxTransformers.showLoading(view, "加载中", false))
		                            .subscribeWith(new ResultSubscriber<CarRentalCheckJsonResult>()
		                            {
			                            @Override
			                            public void onSuccess(CarRentalCheckJsonResult result)
			                            {
				                            handleCheckResult(result.getResultCode(), result.getTroId(), result.getResultMsg());
			                            }

			                            @Override
			                            public void onError(Throwable e, String msg)
			                            {
				                            view.showToastText(msg);
			                            }
		                            }));
	}

	protected void handleCheckResult(int resultCode, String tranId, String msg)
	{
		// Dispatches the server's check result code to the matching view callback
		switch (resultCode)
		{
			// Codes 3 and 7 both show an error, and only codes 4 and 8 use the transaction id. Any
			// code outside 0 to 10 matches no case and leaves the view unchanged.
			case 0:
				view.showLoadingView();
				break;
			case 1:
				view.hideLoading();
				break;
			case 2:
				view.onComplete();
				break;
			case 3:
				view.showError(msg);
				break;
			case 4:
				view.showUnlockResult(tranId, msg);
				break;
			case 5:
				view.showTitle(msg);
				break;
			case 6:
				view.showImage(msg);
				break;
			case 7:
				view.showError(msg);
				break;
			case 8:
				view.showLockResult(tranId, msg);
				break;
			case 9:
				view.showWarning(msg);
				break;
			case 10:
				view.showMessage(msg);
				break;
		}
	}
}
