/*
 * Pairs a message list view with a presenter that deletes or marks read by list position and loads
 * messages or the next page. The view replaces or appends the list, updates or removes one item by
 * position, stops loading, and shows a selection held in a SparseBooleanArray.
 */
package cn.com.welrafen.contract;

import android.util.SparseBooleanArray;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.MessageEntity;

import java.util.List;

public interface MessageListContract {

  interface MessageView extends BaseView {
    void stopLoading();

    void showSelection(SparseBooleanArray array);

    void showMessages(List<MessageEntity> list);

    void updateItem(int position);

    void appendMessages(List<MessageEntity> list);

    void removeItem(int position);
  }

  interface MessagePresenter extends BasePresenter<MessageView> {
    void deleteMessage(int position);

    void markRead(int position);

    /**
     * Checked before loadMore: true once the last page has been loaded.
     */
    boolean isLastPage();

    void loadMessages();

    void loadMore();
  }
}
