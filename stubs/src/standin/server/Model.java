/*
 * Stand-in for the app's backend: the records the server keeps in memory (users and sessions,
 * stations and cars, orders and trips, relays, wallet, deposit, bank cards, coupons, invoices and
 * addresses, incidental charges, messages, promotions, uploaded images, trades). Plain fields, so the
 * seed file (stubs/seed.json) is read straight into them with Gson. The answers are built from these
 * records by the endpoint classes, under the field names of the app's entities.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;

public final class Model {

    private Model() {
    }

    /** An account, made by the first login of a phone number. */
    public static class User {
        public String userId;
        public String userAccount;
        public String userNickname = "";
        public String userName = "";
        /** "" until known; "1" or "2" once set. */
        public String userGender = "";
        /** Relative image name (see Param.imgDownPath) or a full URL; "" when none. */
        public String userImgUrl = "";
        /** 0 not verified, 1 submitted, 2 verified, 3 rejected. */
        public int identityStatus;
        public String inAuditReason = "";
        public String authResultDesc = "";
        public String userIdNumber = "";
        public String holdLicenceUrl = "";
        public String licenceUrl = "";
        public String clientId = "";
        public String company = "";
        public String position = "";
        public String cityId = "";
        public String passFlag = "1";
        public int payType;
        public double lat;
        public double lng;
        public long createdAt;
    }

    /** A login session; its token is the LoginEntity.tokenId the app keeps. */
    public static class Session {
        public String token;
        public String userId;
        public long createdAt;
        public long expiresAt;
        public boolean valid = true;
    }

    /** A verification code the SMS gateway stand-in "sent". */
    public static class SmsCode {
        public String phone;
        public String code;
        public long sentAt;
        public long expiresAt;
        public boolean used;
    }

    public static class Station {
        public String statId;
        public String name;
        public String address = "";
        public String area = "";
        public double lat;
        public double lng;
        /** Parking spaces in all. */
        public int totalParking;
        /** Spaces with a charging pile. */
        public int totalParkingE;
        /** Spaces without one. */
        public int totalParkingS;
        /** Spaces that have a parking lock. */
        public int lockSpaces;
        public String isElectricpile = "0";
        public String imageUrl = "";
        public String panoramaUrl = "";
        public List<String> thumbUrlList = new ArrayList<>();
        /** 0 open, 1 disabled (HomeMarker.Station.status). */
        public int status;
    }

    public static class CarCategory {
        public String ccId;
        public String ccName;
        public String seatCount = "5";
        /** Kept as text, as the app reads it. */
        public String powerType = "1";
        public String vehicleType = "1";
        public String imageUrl = "";
        public String imageThumbUrl = "";
        public String billingInstructions = "";
        /** Price per minute of driving, in yuan. */
        public double pricePerMinute;
        /** Price per kilometre, in yuan. */
        public double pricePerKm;
    }

    public static class Car {
        public String carId;
        public String vinCode;
        public String plateNumber;
        public String ccId;
        /** Station the car stands at; "" while driven. */
        public String statId = "";
        public double lat;
        public double lng;
        public int soc;
        public String remainMileage = "0";
        public String chargeState = "0";
        public String listImgUrl = "";
        public String detailImgUrl = "";
        /** 0 available, 1 reserved, 2 in use, 3 out of service. */
        public int status;
        /** Door state the car control stand-in keeps: true after "open door". */
        public boolean doorsOpen;
        public boolean trunkOpen;
    }

    /** A rental order; the trip is its in-use part (start/end time and places). */
    public static class Order {
        public static final int CANCELLED = 0;
        /** Reserved, waiting for the user to pick the car up (LoginEntity.orderStatus 1). */
        public static final int RESERVED = 1;
        /** Car in use (LoginEntity.orderStatus 3). */
        public static final int IN_USE = 3;
        /** Car returned, bill not paid yet. */
        public static final int UNPAID = 4;
        public static final int FINISHED = 5;

        public String orderId;
        public String userId;
        public String carId;
        public String vinCode;
        public String startStatId;
        public String returnStatId = "";
        public int status;
        public long createTime;
        /** End of the pick-up window (reservation). */
        public long pickupDeadline;
        public long startTime;
        public long endTime;
        public double mileage;
        public double cost;
        public double paidAmount;
        public String couponId = "";
        public String relayApplyId = "";
        /** Parking lock space lowered for this order, "" when none. */
        public String lockSpaceId = "";
        public String lockStatId = "";
        public long lockDownTime;
    }

    /** A relay (car hand-over) request published by a user. */
    public static class RelayApply {
        /** The publisher gives a car away (returns it through another user). */
        public static final int TYPE_RETURN = 1;
        /** The publisher wants a car (takes one over). */
        public static final int TYPE_IN = 2;
        public static final int WAITING = 1;
        public static final int MATCHED = 2;
        public static final int ARRIVED = 3;
        public static final int DONE = 4;
        public static final int CANCELLED = 5;

        public String relayApplyId;
        public String userId;
        public int relayType;
        public double lat;
        public double lng;
        public String address = "";
        public long senderTime;
        public int timeRange;
        public int distanceRange;
        public int tips;
        public int status = WAITING;
        public String orderId = "";
        public String matchedUserId = "";
        public long createTime;
    }

    /** Wallet and deposit of one user. */
    public static class Account {
        public String userId;
        public double balance;
        public double deposit;
        /** Deposit being withdrawn (frozen until paid out). */
        public double depositFrozen;
        public List<Deal> deals = new ArrayList<>();
    }

    /** One line of the wallet's transaction list. */
    public static class Deal {
        public String dealId;
        public String title;
        public double amount;
        /** 1 money in, 2 money out. */
        public int direction;
        public long time;
    }

    public static class BankCard {
        public String id;
        public String userId;
        public String bankId;
        public String bankName;
        public String bank;
        public String bankCard;
        public String userName;
    }

    public static class CouponTemplate {
        public String templateId;
        public String name;
        public double amount;
        /** Order cost the coupon needs, 0 for none. */
        public double minCost;
        public int validDays;
        /** Given to each new user at the first login. */
        public boolean onSignUp;
    }

    public static class Coupon {
        /** 0 usable, 1 used, 2 expired (the status the coupon list pages by). */
        public static final int USABLE = 0;
        public static final int USED = 1;
        public static final int EXPIRED = 2;

        public String couponId;
        public String userId;
        public String templateId;
        public String name;
        public double amount;
        public double minCost;
        public long startTime;
        public long endTime;
        public int status;
    }

    public static class Address {
        public String id;
        public String userId;
        public String recipients;
        public String tel;
        public String province;
        public String city;
        public String district;
        public String addressDetail;
        public String postCode;
        public boolean isDefault;
    }

    public static class Invoice {
        public String invoiceId;
        public String userId;
        public double invoiceAmount;
        public String invoiceTitle;
        public String invoiceContent;
        public String taxpayerNumber;
        public String userAdsId;
        public int status;
        public long createTime;
    }

    /** An incidental charge (violation fine, damage, ...) a user owes. */
    public static class Incidental {
        public String id;
        public String userId;
        public String orderId;
        public String title;
        public String content;
        public double money;
        /** 0 unpaid, 1 paid. */
        public int status;
        public long createTime;
    }

    public static class MessageTemplate {
        /** "welcome" is sent to each new user at the first login. */
        public String key;
        public String title;
        public String content;
        public int msgType;
    }

    public static class Message {
        public long msgId;
        public String userId;
        public String title;
        public String content;
        public int msgType;
        /** "0" unread, "1" read, "2" deleted. */
        public String status = "0";
        public long createDate;
    }

    public static class Promotion {
        public String id;
        public String title;
        public String content = "";
        public String imgPath;
        public String url;
        /** Where it shows: "personCentre", "home" or "list". */
        public String type;
        public long startTime;
        public long endTime;
    }

    public static class Image {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public long uploadedAt;
    }

    /**
     * A payment the app has to make through a payment service. It is paid only when a test calls
     * BackendServer.markPaid(tradeNumber); onPaid then books it (balance, deposit, order ...).
     */
    public static class Trade {
        public String tradeNumber;
        public String userId;
        /** What is paid: "recharge", "deposit", "order", "incidental" ... */
        public String kind;
        /** The id of what is paid (order id, incidental id ...). */
        public String refId = "";
        public double money;
        public int payType;
        public boolean paid;
        public long createTime;
        public long paidTime;
        public transient Runnable onPaid;
    }

    /** A command the car control stand-in received. */
    public static class CarCommand {
        public String vinCode;
        public String actionType;
        public String actionSerialNo;
        public String userId;
        public double lat;
        public double lng;
        public int errorCode;
        public long time;
    }

    /** The version the app is told about (VersionUpdateEntity). */
    public static class Version {
        public String appType = "1";
        public String versionNumber = "1.0.0";
        public String autoUpdate = "1";
        public String downloadUrl = "";
        public String fileSize = "";
        public String remark = "";
    }
}
