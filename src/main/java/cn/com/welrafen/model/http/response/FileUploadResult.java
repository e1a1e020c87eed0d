// JSON envelope of the upload service (file_upload): {"code": 0, "msg": "text", "result": [{"fileName": "...", "photoBig": "<url>"}]}; code 0 means success.
package cn.com.welrafen.model.http.response;

/**
 * 文件上传返回结构
 */
public class FileUploadResult<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    /**
     * The converter puts the raw "result" text here when result was a map or a list of maps.
     */
    @SuppressWarnings("unchecked")
    public void setResult(Object result) {
        this.result = (T) result;
    }

    public boolean isSuccess() {
        return code == HttpResult.SUCCESS_CODE;
    }
}
