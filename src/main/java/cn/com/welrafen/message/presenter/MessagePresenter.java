/*
 * Presents a paged message list. Pages are fetched through RetrofitHelper, every loaded entry is
 * kept in messages, and each change is pushed to the view along with a rebuilt read-status map.
 * loadMore starts over from page 1, while loadMessages() steps to the next page. Both end in the
 * private loadMessages(boolean), whose success handler either replaces the view's list or appends
 * to it. deleteMessage and markRead pick an entry by its index in messages, so they depend on that
 * list matching the rows the view shows. page and lastPage are shared by all of these calls and
 * their callbacks.
 */
package cn.com.welrafen.message.presenter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.MessageListContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.MessageEntity;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.MessageListJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessagePresenter extends BaseRxPresenter<MessageListContract.MessageView> implements MessageListContract.MessagePresenter {
    /**
     * Every entry loaded since the last reset, in the order the server returned them. Its indexes
     * are the positions that deleteMessage and markRead receive.
     */
    private List<MessageEntity> messages = new ArrayList<>();
    /**
     * Recomputed after each successful load by comparing the server's total with the entries held.
     * While it is true, loadMessages() sends nothing.
     */
    private boolean lastPage;
    /**
     * Page number used by the next request. It starts at 1 and is reset to 1 by loadMore.
     */
    private int page = 1;

    @Inject
    public MessagePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadMore() {
        lastPage = false;
        page = 1;
        loadMessages(true);
    }

    @Override
    public void loadMessages() {
        // Once the last page has been reached, calls send no request and leave page unchanged.
        if (!lastPage) {
            // The page advances before the request and is moved back on failure, so the next
            // call asks for the same page again.
            page++;
            loadMessages(false);
        }
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * With init true, a successful result clears the list and is shown as a fresh list; with false
     * it is appended. The request sends whatever value page holds at the moment of the call.
     */
    private void loadMessages(boolean init) {
        // The subscription is registered through addDisposable on the base presenter. The
        // observable passes through the applySchedulers, handleResult and showLoading transformers
        // before the subscriber below.
        addDisposable(retrofitHelper.getMessageList(page)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<MessageListJsonResult>() {

                    @Override
                    public void onSuccess(MessageListJsonResult result) {
                        List<MessageEntity> list = result.getList();
                        int total = result.getTotalCount();
                        // On a first page the old entries are dropped before the new ones are
                        // added, so the map and count below cover only this page onward.
                        if (init) {
                            messages.clear();
                            page = 1;
                        }
                        messages.addAll(list);
                        // The map is rebuilt over the whole list, not just the new page, so its
                        // keys line up with list positions.
                        view.showSelection(buildStatusArray(messages));
                        // Example: a total of 25 with 20 entries held gives false. After the next
                        // page of 5 arrives, 25 <= 25 sets it true.
                        lastPage = total <= messages.size();
                        if (init) {
                            view.showMessages(list);
                        } else {
                            view.appendMessages(list);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        // A failed first page leaves page at 1. A failed later page undoes the
                        // increment made in loadMessages(), so a retry asks for the same page.
                        if (!init) {
                            page--;
                        }
                        view.showToastText(error);
                        view.stopLoading();
                    }
                }));
    }

    /**
     * Maps each list index to true for status "1" and to false for "0". A null, empty or other
     * status gets no key. Example: statuses "1", null, "0" give {0: true, 2: false}.
     */
    private SparseBooleanArray buildStatusArray(List<MessageEntity> messages) {
        SparseBooleanArray statuses = new SparseBooleanArray();
        for (int i = 0; i < messages.size(); i++) {
            // 0-未读 1-已读
            String readStatus = messages.get(i).getStatus();
            if (!TextUtils.isEmpty(readStatus) && readStatus.equals("1")) {
                statuses.put(i, true);
            } else if (!TextUtils.isEmpty(readStatus) && readStatus.equals("0")) {
                statuses.put(i, false);
            }
        }
        return statuses;
    }

    @Override
    public void deleteMessage(final int position) {
        // Out-of-range positions return at once, with no request and no message to the view.
        if (position < 0 || position >= messages.size()) return;
        final MessageEntity message = messages.get(position);
        // The message id goes to deleteOneMessage together with the fixed value 2. position is
        // captured here and reused when the reply arrives.
        addDisposable(retrofitHelper.deleteOneMessage(message.getMsgId(), 2)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult result) {
                        // The entry is removed by the position captured at call time. The status
                        // map is then rebuilt, so the keys after it shift down by one.
                        messages.remove(position);
                        view.showSelection(buildStatusArray(messages));
                        view.updateItem(position);
                        view.showToastText(App.getInstance().getString(R.string.delete_success));
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onApiException(ApiException apiException) {
                        // Server-reported errors show the fixed delete-failed string, whereas
                        // other failures show the throwable's own message.
                        view.showToastText(App.getInstance().getString(R.string.delete_failed));
                    }
                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(t.getMessage());
                    }
                }));
    }

    @Override
    public void markRead(final int position) {
        // The same range guard as in deleteMessage applies: an invalid position sends nothing.
        if (position < 0 || position >= messages.size()) return;
        final MessageEntity message = messages.get(position);
        // Unlike deleteMessage, no loading transformer is applied here, and API errors are dropped
        // by the empty onApiException below.
        addDisposable(retrofitHelper.updateReadStatus(message.getMsgId(), 1)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult result) {
                        // Only the entity's status changes. The entry stays in messages, and the
                        // view's removeItem marks its row read.
                        message.setStatus("1");
                        view.removeItem(position);
                    }
                    @Override
                    public void onApiException(ApiException apiException) {
                    }
                    @Override
                    public void onFinish() {
                    }
                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(t.getMessage());
                    }
                }));
    }
}
