/*
 * Holds the reply to a lock-down request: a result code and message, plus the same four lock
 * fields that UsingCarInfo.LockInfoBean carries. There are only getters and setters, so nothing
 * ties resultCode to whether the lock fields are filled.
 */
package cn.com.welrafen.model.entity.parkingLock;

public class DownLockEntity {

  /**
   * Both result fields are Strings and are never checked here; callers read resultCode themselves
   * to decide whether to trust the lock fields.
   */
  private String resultCode;
  private String resultMsg;

  private String spaceId;
  private String lockDownRuleTime;
  private String remainingTime;
  private String successTime;

  public String getLockDownRuleTime() {
    return lockDownRuleTime;
  }

  public void setLockDownRuleTime(String lockDownRuleTime) {
    this.lockDownRuleTime = lockDownRuleTime;
  }

  public String getRemainingTime() {
    return remainingTime;
  }

  public void setRemainingTime(String remainingTime) {
    this.remainingTime = remainingTime;
  }

  public String getResultCode() {
    return resultCode;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public String getResultMsg() {
    return resultMsg;
  }

  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }

  public String getSpaceId() {
    return spaceId;
  }

  public void setSpaceId(String spaceId) {
    this.spaceId = spaceId;
  }

  public String getSuccessTime() {
    return successTime;
  }

  public void setSuccessTime(String successTime) {
    this.successTime = successTime;
  }
}
