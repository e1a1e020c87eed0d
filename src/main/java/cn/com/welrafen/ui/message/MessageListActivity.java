/*
 * Shows the user's messages in a pull-to-refresh list with load-more paging, filled by an injected
 * adapter and driven by the presenter from BaseActivity. initViews injects the presenter and
 * adapter, restoreState sets up the list and wires its listeners, and loadData starts the first
 * load. The presenter answers through the MessageView callbacks below to replace or append rows,
 * stop the loading indicators or change single items. Item taps open the message, a delete asks
 * for confirmation first, and read marks go straight to the presenter.
 */
package cn.com.welrafen.ui.message;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseBooleanArray;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.MessageListContract;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.message.presenter.MessagePresenter;
import cn.com.welrafen.model.entity.MessageEntity;
import cn.com.welrafen.ui.adapter.MessageItemAdapter;
import cn.com.welrafen.ui.utils.ActivityNavigator;
import cn.com.welrafen.ui.widget.RecyclerDividerDecoration;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class MessageListActivity extends BaseActivity<MessagePresenter> implements MessageListContract.MessageView {

    /**
     * Assigned by MessageListActivity_ViewBinding from R.id.list_message; it stays null until that
     * binding has run.
     */
    @BindView(R.id.list_message)
    PulltoRefreshRecyclerView listMessage;

    /**
     * Set by MessageListActivity_MembersInjector when inject(this) runs, so it is null before
     * initViews.
     */
    @Inject
    MessageItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Fills presenter and adapter; restoreState and every listener use both, so this must run
        // before them.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        RxBusHelper.post(false);
        setTitle(R.string.message);
        listMessage.setEmptyImage(R.mipmap.ic_no_message);
        listMessage.setEmptyDesc(R.string.no_message);
        listMessage.setLayoutManager(new LinearLayoutManager(this));
        // The divider gets a 12 dp size converted to pixels for this screen and a transparent
        // colour.
        listMessage.addItemDecoration(
                new RecyclerDividerDecoration(this,
                        1,
                        com.yalantis.phoenix.util.Utils.convertDpToPixel(activity, 12),
                        ResourcesCompat.getColor(getResources(), R.color.transparent, null)));
        listMessage.setAdapter(adapter);

        // Must come after the adapter is injected, because setListeners calls adapter.setListener
        // directly.
        setListeners();
    }

    private void setListeners() {
        adapter.setListener(new MessageItemAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(MessageEntity item) {
                // 跳转消息详情页
                Log.e("OkHttp", item.getTitle());
                ActivityNavigator.dispatchMessageEntity(MessageListActivity.this, item, true);
            }

            @Override
            public void onItemRemove(final int messageId) {
                // 移除对话框
                final CommonDialog dialog = new CommonDialog(MessageListActivity.this);
                // Two-button confirmation dialog: the cancel text comes first and the confirm text
                // second.
                dialog.setTitleVisible(false)
                    .setContentText(getString(R.string.if_confirm_to_delete))
                        .setContentGravity(1).setButtonTexts(new String[]{getString(R.string.text_cancel), getString(R.string.text_confirm)})
                        .showAnim(new d()).show();
                // Only the second (confirm) button gets a listener; the cancel slot is passed
                // null.
                dialog.setButtonListeners(null, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Deletion happens only on confirm; messageId is final so the anonymous
                        // listener can capture it.
                        presenter.deleteMessage(messageId);
                    }
                });
            }

            @Override
            public void onItemRead(int messageId) {
                // 标记已读
                presenter.markRead(messageId);
            }
        });
        listMessage.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMore();
            }
        });
        listMessage.setOnLoadMoreListener(new BaseRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMessages();
            }

            @Override
            public boolean canLoadMore() {
                // Load-more is offered only while the presenter reports that the last page has not
                // been reached.
                return !presenter.isLastPage();
            }

            // Left empty: there is no local load-more state to undo.
            @Override
            public void cancelLoadMore() {

            }
        });
    }

    @Override
    protected void loadData() {
        // The first load uses presenter.loadMore(), the same call the pull-to-refresh gesture
        // makes.
        presenter.loadMore();
    }

    @Override
    public void showMessages(List<MessageEntity> list) {
        // A full replacement ends a refresh, so the refresh spinner is turned off before the rows
        // change.
        listMessage.setRefreshing(false);
        adapter.replaceMessages(list);
    }

    @Override
    public void appendMessages(List<MessageEntity> list) {
        // Appended rows end a load-more, so the load-more footer is reset and then the rows are
        // added.
        listMessage.delayResetLoadMore();
        adapter.appendMessages(list);
    }

    @Override
    public void stopLoading() {
        // Clears both indicators, so whichever of the two kinds of load was running stops
        // spinning.
        listMessage.setRefreshing(false);
        listMessage.delayResetLoadMore();
    }

    @Override
    public void showSelection(SparseBooleanArray states) {
        // Passes the whole read-state array to the adapter in one call rather than item by item.
        adapter.setReadStates(states);
    }

    @Override
    public void updateItem(int messageId) {
        adapter.removeMessage(messageId);
    }

    @Override
    public void removeItem(int messageId) {
        adapter.markAsRead(messageId);
    }
}
