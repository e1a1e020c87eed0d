/*
 * Holds two nested parts, OrderInfoBean and RentalAuthBean, each behind its own getter and setter
 * and null until set. RentalAuthBean declares the same nine fields as CarRentalCheckJsonResult but
 * is a separate type. A change to one class is therefore not seen in the other, and values move
 * between them only by copying.
 */
package cn.com.welrafen.model.json;

/**
 * 解锁车辆成功
 */
public class CarRentalSucessJsonResult {

    private OrderInfoBean orderInfo;
    private RentalAuthBean rentalAuth;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public RentalAuthBean getRentalAuth() {
        return rentalAuth;
    }

    public void setRentalAuth(RentalAuthBean rentalAuth) {
        this.rentalAuth = rentalAuth;
    }

    /**
     * Static, so it can be created without an instance of the outer class.
     */
    public static class OrderInfoBean {

        /**
         * The int fields here read 0 when never set, so a zero count or remaining value cannot be
         * told apart from a missing one.
         */
        private int cancellationNumber;
        private String orderId;
        private int remainingTime;

        /**
         * Held as a string, with no parsing or format check.
         */
        private String reserveTime;

        public int getCancellationNumber() {
            return cancellationNumber;
        }

        public void setCancellationNumber(int cancellationNumber) {
            this.cancellationNumber = cancellationNumber;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
        }
    }

    /**
     * Static like OrderInfoBean. When unset, canRent reads false, resultCode reads 0 and the
     * String fields read null.
     */
    public static class RentalAuthBean {

        private boolean canRent;
        private String difference;
        private String frozenAmount;
        private String identityStatus;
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
}
