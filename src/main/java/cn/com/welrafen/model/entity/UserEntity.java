/*
 * Holds the session and profile data of the current user. loginIn marks the session and copies a
 * LoginEntity through updateUserInfo. updateUserInfo hands this object to
 * SearchHistoryModel.setUser even when the entity is null, so a null call only saves the current
 * state again. loginOut clears the account fields and saves, but keeps the location and the two
 * speech switches.
 */
package cn.com.welrafen.model.entity;

import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.search.SearchHistoryModel;

/**
 * The signed-in user kept on the device (SearchHistoryModel stores it under
 * SearchHistoryModel.ENTITY_PACKAGE). loginIn, updateUserInfo and loginOut write it back; the
 * plain setters only change this copy.
 */
public class UserEntity {

    /**
     * Set only by loginIn and cleared only by loginOut; updateUserInfo leaves it as it is.
     */
    private boolean login;
    private String userId;
    private String token;
    private String phone;
    private String headImage;
    private String userGender;
    private int identityStatus;
    private String authResultDesc;
    private String totalAccount;
    private int couponcount;
    private int orderStatus;
    private int relayStatus;
    /**
     * Latitude and longitude change only through their setters, and loginOut keeps them.
     */
    private double latitude;
    private double longitude;
    /**
     * Set only through setMyRelayDemand; updateUserInfo never fills it, while loginOut clears it.
     */
    private MyRelayDemand myRelayDemand;
    /**
     * Both speech switches change only through their setters, and they survive loginOut.
     */
    private boolean relaySpeechSwitch;
    private boolean initSpeechSwitch;

    public void loginIn(LoginEntity entity) {
        // Set before updateUserInfo so that the copy it saves already reads as logged in.
        login = true;
        updateUserInfo(entity);
    }

    public void updateUserInfo(LoginEntity entity) {
        if (entity != null) {
            userId = entity.getUserId();
            // A null or empty token id keeps the stored token, so an update without a token does
            // not drop the one from login.
            if (entity.getTokenId() != null && entity.getTokenId().length() > 0) {
                token = entity.getTokenId();
            }
            phone = entity.getUserAccount();
            headImage = entity.getUserImgUrl();
            userGender = entity.getUserGender();
            identityStatus = entity.getIdentityStatus();
            authResultDesc = entity.getAuthResultDesc();
            totalAccount = entity.getUserCashAmount();
            couponcount = entity.getCouponCount();
            orderStatus = entity.getOrderStatus();
            // A missing relaying info gives relay status 0, the same value loginOut sets.
            relayStatus = entity.getRelayingInfo() == null ? 0 : entity.getRelayingInfo().getStatus();
        }
        // Runs for a null entity too. updateUserInfo(null) therefore saves changes made through
        // the plain setters without altering any field.
        SearchHistoryModel.getInstance().setUser(this);
    }

    public void loginOut() {
        login = false;
        userId = null;
        token = null;
        phone = null;
        headImage = null;
        userGender = null;
        identityStatus = 0;
        authResultDesc = null;
        totalAccount = null;
        couponcount = 0;
        orderStatus = 0;
        relayStatus = 0;
        myRelayDemand = null;
        // Saves the cleared state at once, so a later read of the stored user shows no session.
        SearchHistoryModel.getInstance().setUser(this);
    }

    public boolean isLogin() {
        return login;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserGender() {
        return userGender;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getAuthResultDesc() {
        return authResultDesc;
    }

    public String getTotalAccount() {
        return totalAccount;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getRelayStatus() {
        return relayStatus;
    }

    public void setRelayStatus(int relayStatus) {
        this.relayStatus = relayStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public MyRelayDemand getMyRelayDemand() {
        return myRelayDemand;
    }

    public void setMyRelayDemand(MyRelayDemand myRelayDemand) {
        this.myRelayDemand = myRelayDemand;
    }

    public boolean isRelaySpeechSwitch() {
        return relaySpeechSwitch;
    }

    public void setRelaySpeechSwitch(boolean relaySpeechSwitch) {
        this.relaySpeechSwitch = relaySpeechSwitch;
    }

    public boolean isInitSpeechSwitch() {
        return initSpeechSwitch;
    }

    public void setInitSpeechSwitch(boolean initSpeechSwitch) {
        this.initSpeechSwitch = initSpeechSwitch;
    }
}
