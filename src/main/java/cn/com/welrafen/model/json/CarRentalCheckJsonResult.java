/*
 * Plain holder for a rental-check result: nine fields, each with a getter and setter, and no logic
 * or validation.
 */
package cn.com.welrafen.model.json;

/**
 * 租车检查结果
 */
public class CarRentalCheckJsonResult {

    /**
     * A primitive, so a value that was never set cannot be told apart from false.
     */
    private boolean canRent;
    /**
     * This and the other String fields stay null until set and have no numeric type, so callers
     * must parse them before any arithmetic.
     */
    private String difference;
    private String frozenAmount;
    private String identityStatus;
    /**
     * Reads 0 both when set to 0 and when never set.
     */
    private int resultCode;
    private String resultMsg;
    private String thawAmount;
    private String troId;
    private String userDeposit;

    public boolean isCanRent() {
        return canRent;
    }

    public void setCanRent(boolean canRent) {
        this.canRent = canRent;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getThawAmount() {
        return thawAmount;
    }

    public void setThawAmount(String thawAmount) {
        this.thawAmount = thawAmount;
    }

    public String getTroId() {
        return troId;
    }

    public void setTroId(String troId) {
        this.troId = troId;
    }

    public String getUserDeposit() {
        return userDeposit;
    }

    public void setUserDeposit(String userDeposit) {
        this.userDeposit = userDeposit;
    }
}
