/*
 * Result of a car return request: a result code and a message, both Strings.
 */
package cn.com.welrafen.model.entity.order;

/**
 * 还车结果
 */
public class ReturnCarInfo {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
