// JSON envelope of every backend reply: {"code": 0, "msg": "text", "data": <payload or null>}; code 0 means success, any other code is a refusal whose msg is shown.
package cn.com.welrafen.model.http.response;

/**
 * 服务器返回的统一结构
 */
public class HttpResult<T> {

    public static final int SUCCESS_CODE = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * The converter puts the raw "data" text here when data was a map or a list of maps.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
