/*
 * Stand-in for the app's backend: message endpoints. msg/getUnreadMsgCount.htm counts the session
 * user's unread messages (0 for a request without a session: the app calls it at start, logged in
 * or not).
 */
package standin.server;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("msg/getUnreadMsgCount.htm", MessageEndpoints::unreadCount);
    }

    /** UnReadedMsgCountEntity. */
    static Object unreadCount(Call call) throws ApiError {
        Model.User u = call.optionalUser();
        return Wire.obj("count", u == null ? 0 : call.store.unreadMessageCount(u.userId));
    }
}
