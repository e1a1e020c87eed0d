/*
 * Stand-in for the app's backend: one served path. It returns the answer's data (put into the
 * HttpResult envelope), a Wire.Answer (data and message), a Wire.Raw (JSON without envelope) or a
 * Wire.Binary; it throws ApiError to refuse.
 */
package standin.server;

public interface Endpoint {
    Object handle(Call call) throws ApiError;
}
