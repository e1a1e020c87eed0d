/*
 * Plain data holder for a user's identity and driving-licence verification record: names, dates,
 * photo URLs, audit outcome and licence validity. Every field is a String except identityStatus
 * and isExpires, which are ints and read 0 until set. Nothing here parses, validates or converts,
 * so dates stay as whatever strings were stored. The class is neither Parcelable nor Serializable,
 * so it cannot go into a Bundle as is.
 */
package cn.com.welrafen.model.entity;

/**
 * 上传认证信息实体类
 */

public class AuthInfoEntity {

    /**
     * Kept as a raw string like the other date fields; no format is enforced.
     */
    private String auditApproveDate;

    /**
     * 审核描述
     */
    private String descVerifying;

    /**
     * 审核时间
     */
    private String auditDate;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 驾照号
     */
    private String driverNumber;
    /**
     * 审核失败原因
     */
    private String failureReason;
    /**
     * 身份证住址
     */
    private String idcardAddress;
    /**
     * 身份状态
     */
    private int identityStatus;
    /**
     * 是否过期
     */
    private int isExpires;
    /**
     *  发证日期
     */
    private String issueDate;
    /**
     * 驾驶证副本照片地址
     */
    private String licenceBackUrl;
    /**
     * 驾驶证正本照片地址
     */
    private String licenceFrontUrl;
    /**
     * 头像地址
     */
    private String licenceHoldUrl;
    /**
     * 驾驶证发证机关
     */
    private String licenseIssueAddress;
    /**
     * 姓名
     */
    private String name;
    /**
     * 准予驾驶
     */
    private String permittedType;
    /**
     * Free-text field, reachable only through getRemark and setRemark at the end of the class.
     */
    private String remark;
    /**
     * 手持驾驶证拍照地址
     */
    private String selfPortraitUrl;
    /**
     * 提交审核时间
     */
    private String submitDate;


    /**
     * Like createDate and submitDate, this is stored as an unparsed string.
     */
    private String updateDate;
    /**
     * User identifier, held as given with no check.
     */
    private String userId;

    /**
     * 有效期至
     */
    private String validEndtime;
    /**
     *  驾驶证准驾车型
     */
    private String validFor;
    /**
     * 驾驶证有效期限
     */
    private String validStarttime;

    /**
     * Getters and setters store and return references directly; null is accepted and returned
     * unchanged.
     */
    public String getAuditApproveDate() {
        return auditApproveDate;
    }

    public void setAuditApproveDate(String auditApproveDate) {
        this.auditApproveDate = auditApproveDate;
    }

    public String getDescVerifying() {
        return descVerifying;
    }

    public void setDescVerifying(String descVerifying) {
        this.descVerifying = descVerifying;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public String getIdcardAddress() {
        return idcardAddress;
    }

    public void setIdcardAddress(String idcardAddress) {
        this.idcardAddress = idcardAddress;
    }

    /**
     * An unset record also returns 0, so a 0 alone cannot tell a real status from a missing one.
     */
    public int getIdentityStatus() {
        return identityStatus;
    }

    /**
     * Any int is stored; there is no range check.
     */
    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    /**
     * Held as an int flag rather than a boolean; this class does not define what each value means.
     */
    public int getIsExpires() {
        return isExpires;
    }

    /**
     * Any int is accepted, including values other than 0 and 1.
     */
    public void setIsExpires(int isExpires) {
        this.isExpires = isExpires;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicenceBackUrl() {
        return licenceBackUrl;
    }

    public void setLicenceBackUrl(String licenceBackUrl) {
        this.licenceBackUrl = licenceBackUrl;
    }

    public String getLicenceFrontUrl() {
        return licenceFrontUrl;
    }

    public void setLicenceFrontUrl(String licenceFrontUrl) {
        this.licenceFrontUrl = licenceFrontUrl;
    }

    public String getLicenceHoldUrl() {
        return licenceHoldUrl;
    }

    public void setLicenceHoldUrl(String licenceHoldUrl) {
        this.licenceHoldUrl = licenceHoldUrl;
    }

    /**
     * Accessor order differs from field order, which has no effect because nothing in the class
     * depends on member order.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseIssueAddress() {
        return licenseIssueAddress;
    }

    public void setLicenseIssueAddress(String licenseIssueAddress) {
        this.licenseIssueAddress = licenseIssueAddress;
    }

    public String getPermittedType() {
        return permittedType;
    }

    public void setPermittedType(String permittedType) {
        this.permittedType = permittedType;
    }

    /**
     * No check is made that the stored string is a well-formed URL; the same holds for the other
     * URL fields.
     */
    public String getSelfPortraitUrl() {
        return selfPortraitUrl;
    }

    public void setSelfPortraitUrl(String selfPortraitUrl) {
        this.selfPortraitUrl = selfPortraitUrl;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidEndtime() {
        return validEndtime;
    }

    public void setValidEndtime(String validEndtime) {
        this.validEndtime = validEndtime;
    }

    public String getValidFor() {
        return validFor;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    /**
     * validStarttime and validEndtime are independent strings, and nothing ensures the start comes
     * before the end.
     */
    public String getValidStarttime() {
        return validStarttime;
    }

    public void setValidStarttime(String validStarttime) {
        this.validStarttime = validStarttime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
