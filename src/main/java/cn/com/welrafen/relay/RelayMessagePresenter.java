/*
 * For a logged-in user, checks whether a message of one fixed type is pending and, if so, shows
 * the detail page and reports the message as read. loadDetail fetches the message and calls
 * markMessageRead only after the view has been told. Both requests run through the shared
 * scheduler transformer and are handed to addDisposable from the base presenter. Failures in
 * either request are ignored.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.contract.MapDetailContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RelayMessagePresenter extends UserPresenter<MapDetailContract.View2> implements MapDetailContract.Presenter
{
	@Inject
	public RelayMessagePresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}

	@Override
	public void loadDetail()
	{
		// A logged-out user triggers no request and no view call.
		if (!SearchHistoryModel.getInstance().getUser().isLogin()) return;

		Map<String, String> params = new HashMap<>();
		params.put("sendMsgNumber", "2006");
		addDisposable(retrofitHelper.getMsgByType(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .subscribeWith(new ResultSubscriber<HttpResult<RelayMessage>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<RelayMessage> result)
			                            {
				                            // All three conditions must hold. For example, a
				                            // success response with status 1 or with no data
				                            // leaves the view untouched and sends no read update.
				                            if (result.isSuccess() && result.getData() != null && result.getData().getStatus() == 0)
				                            {
					                            view.showDetailPage();
					                            markMessageRead(result.getData().getMsgId());
				                            }
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
			                            }
		                            }));
	}

	private void markMessageRead(long msgId)
	{
		// Sends read status 1 for the message id. Unlike the fetch above, this response goes
		// through handleResult, and its outcome is discarded either way.
		addDisposable(retrofitHelper.updateReadStatus(msgId, 1)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.handleResult())
		                            .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>()
		                            {
			                            @Override
			                            public void onSuccess(ResponseDescribedJsonResult result)
			                            {
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
			                            }
		                            }));
	}
}
