/*
 * Stand-in for the app's backend: the Bmob cloud function the app calls (BmobApis "sendRelay", the
 * "relay car arrived" notice). It answers the HttpResult envelope with the object it made, the way
 * a cloud store answers a create.
 */
package standin.server;

final class BmobStandIn {

    private BmobStandIn() {
    }

    static void register(BackendServer server) {
        server.onService("sendRelay", BmobStandIn::sendRelay);
    }

    static Object sendRelay(Call call) {
        return Wire.obj("objectId", call.store.nextId("BMOB"), "createdAt", Store.now());
    }
}
