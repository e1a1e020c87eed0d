/*
 * Plain holder for a vehicle-control result: six fields with getters and setters, where only
 * errorDesc has a starting value.
 */
package cn.com.welrafen.model.json;

/**
 * 车辆控制 Json数据
 */
public class ControlCarJsonResult {

    /**
     * actionSerialNo :
     * actionType :
     * errorCode : 0
     * errorDesc
     * status :
     * vinCode :
     */
    private String actionSerialNo;
    private String actionType;
    /**
     * 0 until set, so an unset code reads the same as an explicit 0.
     */
    private int errorCode;
    /**
     * getErrorDesc returns this message whenever nothing overwrites it, whatever errorCode holds,
     * including 0; setErrorDesc(null) replaces it with null.
     */
    private String errorDesc = "您当前位置距离车辆太远,请走到车辆位置附近后重试";
    private String status;
    private String vinCode;

    public String getActionSerialNo() {
        return actionSerialNo;
    }

    public void setActionSerialNo(String actionSerialNo) {
        this.actionSerialNo = actionSerialNo;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
