/*
 * Stand-in for the app's backend: message endpoints. msg/getUnreadMsgCount.htm counts the session
 * user's unread messages (0 for a request without a session: the app calls it at start, logged in
 * or not). msg/getMessageList.htm pages through the user's messages, newest first (deleted ones
 * left out), msg/updateMessageStatus.htm marks one read (status 1) or deleted (status 2).
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageEndpoints {

    static final int PAGE_SIZE = 10;
    static final String READ = "1";
    static final String DELETED = "2";

    private MessageEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("msg/getUnreadMsgCount.htm", MessageEndpoints::unreadCount);
        server.on("msg/getMessageList.htm", MessageEndpoints::messageList);
        server.on("msg/updateMessageStatus.htm", MessageEndpoints::updateStatus);
    }

    /** UnReadedMsgCountEntity. */
    static Object unreadCount(Call call) throws ApiError {
        Model.User u = call.optionalUser();
        return Wire.obj("count", u == null ? 0 : call.store.unreadMessageCount(u.userId));
    }

    /** MessageListJsonResult: one page (page counts from 1) and the count of all. */
    static Object messageList(Call call) throws ApiError {
        Model.User u = call.user();
        int page = Math.max(1, call.intParam("page", 1));
        List<Model.Message> mine = new ArrayList<>();
        for (Model.Message m : call.store.messages.values()) {
            if (m.userId.equals(u.userId) && !DELETED.equals(m.status)) mine.add(0, m);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Model.Message m = mine.get(i);
            list.add(Wire.obj(
                    "msgId", m.msgId,
                    "title", m.title,
                    "content", m.content,
                    "createDate", ProfileEndpoints.time(m.createDate),
                    "msgType", String.valueOf(m.msgType),
                    "url", m.url,
                    "status", m.status));
        }
        return Wire.obj("list", list, "totalCount", mine.size());
    }

    /** ResponseDescribedJsonResult; only the user's own, not deleted messages can be changed. */
    static Object updateStatus(Call call) throws ApiError {
        Model.User u = call.user();
        long msgId;
        try {
            msgId = Long.parseLong(call.require("msgId").trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数msgId格式错误");
        }
        String status = call.require("status").trim();
        if (!READ.equals(status) && !DELETED.equals(status)) throw ApiError.fail("参数status格式错误");
        Model.Message m = call.store.messages.get(msgId);
        if (m == null || !m.userId.equals(u.userId) || DELETED.equals(m.status)) throw ApiError.fail("消息不存在");
        m.status = status;
        String done = READ.equals(status) ? "已读" : "已删除";
        return Wire.obj("resultCode", 0, "resultMsg", done);
    }

    /** The office sends a message to the phone's user; its id, or -1 when there is no such user. */
    static long send(Store store, String phone, String title, String content, String url) {
        Model.User u = store.userByAccount(phone);
        if (u == null) return -1;
        Model.Message m = store.sendMessage(u.userId, title, content, url == null || url.isEmpty() ? 0 : 1);
        m.url = url == null ? "" : url;
        return m.msgId;
    }
}
