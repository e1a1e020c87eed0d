/*
 * Event value whose audit status and remark are set once in the constructor and only read
 * afterwards.
 */
package cn.com.welrafen.model.entity.rxbus;

/**
 * RxBus事件：实名认证状态
 */
public class UserAuthStatus {
    private int auditStatus;
    private String remark;

    public UserAuthStatus(int auditStatus, String remark) {
        this.auditStatus = auditStatus;
        this.remark = remark;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getRemark() {
        return remark;
    }
}
