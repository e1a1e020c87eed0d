/*
 * Message list page: MessageEntity items and an int total count, which defaults to 0 when absent.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.MessageEntity;
import java.util.List;

public class MessageListJsonResult {
    private List<MessageEntity> list;
    private int totalCount;

    public List<MessageEntity> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
