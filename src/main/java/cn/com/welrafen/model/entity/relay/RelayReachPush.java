/*
 * Holds the data about the relay person and car that the relay-reach payload carries: image, name,
 * gender, car name, plate and remaining mileage. Only the mileage getter does more than return its
 * field: it passes the stored string through DecimalUtils.toOneDecimal.
 */
package cn.com.welrafen.model.entity.relay;

import cn.com.welrafen.ui.utils.DecimalUtils;

public class RelayReachPush {
    private String relayImgUrl;//接力头像
    private String relayName;//接力人名字
    private String relayCarName;//接力车名字
    /**
     * An int with no allowed values enforced here; it reads 0 when never set.
     */
    private int relayGender;//接力人性别
    private String relayCarRemainMileage;//接力车的剩余里程数
    private String relayCarPlateNumber;//车牌号

    public String getRelayImgUrl() {
        return relayImgUrl;
    }

    public void setRelayImgUrl(String relayImgUrl) {
        this.relayImgUrl = relayImgUrl;
    }

    public String getRelayName() {
        return relayName;
    }

    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }

    public String getRelayCarName() {
        return relayCarName;
    }

    public void setRelayCarName(String relayCarName) {
        this.relayCarName = relayCarName;
    }

    public int getRelayGender() {
        return relayGender;
    }

    public void setRelayGender(int relayGender) {
        this.relayGender = relayGender;
    }

    /**
     * Formats the stored text on each call, the same way MatchedRelay and RelayApplyDetail do, so
     * it stays in step with their mileage display.
     */
    public String getRelayCarRemainMileage() {
        return DecimalUtils.toOneDecimal(relayCarRemainMileage);
    }

    public void setRelayCarRemainMileage(String relayCarRemainMileage) {
        this.relayCarRemainMileage = relayCarRemainMileage;
    }

    public String getRelayCarPlateNumber() {
        return relayCarPlateNumber;
    }

    public void setRelayCarPlateNumber(String relayCarPlateNumber) {
        this.relayCarPlateNumber = relayCarPlateNumber;
    }
}
