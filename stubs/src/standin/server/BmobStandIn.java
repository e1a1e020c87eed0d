/*
 * Stand-in for the app's backend: the Bmob cloud function the app calls (BmobApis "sendRelay", the
 * "relay car arrived" notice). It keeps each call and answers the HttpResult envelope with the
 * object it made, the way a cloud store answers a create.
 */
package standin.server;

final class BmobStandIn {

    private BmobStandIn() {
    }

    static void register(BackendServer server) {
        server.onService("sendRelay", BmobStandIn::sendRelay);
    }

    static Object sendRelay(Call call) throws ApiError {
        Model.User u = call.optionalUser();
        String objectId = call.store.nextId("BMOB");
        call.store.bmobEvents.add(Wire.obj(
                "objectId", objectId,
                "event", "sendRelay",
                "userId", u == null ? "" : u.userId,
                "params", call.params,
                "createdAt", Store.now()));
        return Wire.obj("objectId", objectId, "createdAt", Store.now());
    }
}
