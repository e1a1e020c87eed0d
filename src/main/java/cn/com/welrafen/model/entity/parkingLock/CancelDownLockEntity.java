/*
 * Result of cancelling a parking lock lowering: a result code and a message, both Strings.
 */
package cn.com.welrafen.model.entity.parkingLock;

/**
 * 取消下锁结果
 */
public class CancelDownLockEntity {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
