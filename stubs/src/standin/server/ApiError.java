/*
 * Stand-in for the app's backend: a refused request. The server answers it with the HttpResult
 * envelope carrying this code and message (see Wire for the codes).
 */
package standin.server;

public class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A refusal the app shows as its message (Wire.FAIL). */
    static ApiError fail(String message) {
        return new ApiError(Wire.FAIL, message);
    }
}
