/*
 * Single unread count. HomePresenter shows the badge only when it is above 0.
 */
package cn.com.welrafen.model.entity;

/**
 * 未读消息数
 */
public class UnReadedMsgCountEntity {
    private int count;

    public int getCount() {
        return count;
    }
}
