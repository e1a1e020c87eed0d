/*
 * Drives the relay screen through five independent server requests whose results go to the
 * RelayContract view. Several of them read the logged-in user's cached position from the
 * SearchHistoryModel singleton. Voice matches and the relay's map position are fetched and passed
 * on as data, with null standing for a failed request. An apply id is either sent to be ignored or
 * submitted as a relay request behind a loading indicator, and a pending message of one fixed type
 * is checked and, if present, marked read. Each subscription is handed to addDisposable, and no
 * state is kept between calls.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.contract.RelayContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RelayPresenter extends UserPresenter<RelayContract.View2> implements RelayContract.Presenter
{
	@Inject
	public RelayPresenter(RetrofitHelper retrofitHelper)
	{
		super(retrofitHelper);
	}

	@Override
	public void startRecording()
	{
		// Coordinates come from the cached user entity, so the match query uses whatever position
		// was last stored there; string concatenation turns each value into text.
		UserEntity user = SearchHistoryModel.getInstance().getUser();

		Map<String, String> params = new HashMap<>();
		params.put("currentLat", user.getLatitude() + "");
		params.put("currentLng", user.getLongitude() + "");
		addDisposable(retrofitHelper.getVoiceMatchedRelaysByPos(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .subscribeWith(new ResultSubscriber<HttpResult<List<MatchedRelay>>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<List<MatchedRelay>> result)
			                            {
				                            // The data list is forwarded as received, without
				                            // checking the response's success flag.
				                            view.showVoiceMatches(result.getData());
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
				                            // A failed request reaches the view as a null list,
				                            // and no message is shown.
				                            view.showVoiceMatches((List<MatchedRelay>) null);
			                            }
		                            }));
	}

	@Override
	public void searchKeyword(String searchKeyword)
	{
		// The argument is sent as the relay apply id to be ignored; neither outcome of the request
		// reaches the view.
		Map<String, String> params = new HashMap<>();
		params.put("relayApplyId", searchKeyword);
		addDisposable(retrofitHelper.ignoreVoiceMatchedRelay(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .subscribeWith(new ResultSubscriber<HttpResult<Object>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<Object> result)
			                            {
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
			                            }
		                            }));
	}

	@Override
	public void queryAddress(String searchKeyword)
	{
		UserEntity user = SearchHistoryModel.getInstance().getUser();

		// The relay request carries the apply id plus the cached user coordinates. showLoading is
		// composed with the view and a label after the scheduler step.
		Map<String, String> params = new HashMap<>();
		params.put("relayApplyId", searchKeyword);
		params.put("userLatitude", user.getLatitude() + "");
		params.put("userLongitude", user.getLongitude() + "");
		addDisposable(retrofitHelper.doRelay(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .compose(RxTransformers.showLoading(view, "发送中"))
		                            .subscribeWith(new ResultSubscriber<HttpResult<Object>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<Object> result)
			                            {
				                            // A response flagged as failed still arrives here, so
				                            // the server's own message is shown as a toast in
				                            // place of the recording view.
				                            if (result.isSuccess())
				                            {
					                            view.showRecording();
				                            }
				                            else
				                            {
					                            view.showToastText(result.getMsg());
				                            }
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
				                            // Request failures show the message supplied by
				                            // ResultSubscriber.
				                            view.showToastText(message);
			                            }
		                            }));
	}

	@Override
	public void stopRecording()
	{
		Map<String, String> params = new HashMap<>();
		params.put("sendMsgNumber", "2006");
		addDisposable(retrofitHelper.getMsgByType(params)
		                            .compose(RxTransformers.applySchedulers())
		                            .subscribeWith(new ResultSubscriber<HttpResult<RelayMessage>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<RelayMessage> result)
			                            {
				                            // Only a successful response carrying a message with
				                            // status 0 shows the done state and triggers the read
				                            // update; status 1, for example, does nothing.
				                            if (result.isSuccess() && result.getData() != null && result.getData().getStatus() == 0)
				                            {
					                            view.showRecordingDone();
					                            markMessageRead(result.getData().getMsgId());
				                            }
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {

			                            }
		                            }));
	}

	@Override
	public void cancelRecording()
	{
		addDisposable(retrofitHelper.getRelayPosOnMap()
		                            .compose(RxTransformers.applySchedulers())
		                            .subscribeWith(new ResultSubscriber<HttpResult<RealPosition>>()
		                            {
			                            @Override
			                            public void onSuccess(HttpResult<RealPosition> result)
			                            {
				                            // The map position is passed on without checking the
				                            // success flag; on failure the view receives null
				                            // instead.
				                            view.showRealPosition(result.getData());
			                            }

			                            @Override
			                            public void onError(Throwable e, String message)
			                            {
				                            view.showRealPosition(null);
			                            }
		                            }));
	}

	private void markMessageRead(long msgId)
	{
		// Marks the message read by sending status 1. The result is unwrapped by handleResult and
		// then discarded whether it succeeds or fails.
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
