/*
 * Read-only holder pairing an int resultCode with a resultMsg text; neither field is set within
 * the class.
 */
package cn.com.welrafen.model.json;

/**
 * 带描述的结果
 */
public class ResponseDescribedJsonResult {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
