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
        /** The iBeacon the station sends (major, minor): a scan of it places a user there. */
        public int beaconMajor;
        public int beaconMinor;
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
        public double cost;
        /** The relay tip the user offered when he published the relay of this trip, billed with it. */
        public double tips;
        public double paidAmount;
        public String couponId = "";
        public String relayApplyId = "";
        /** Parking lock space lowered for this order, "" when none. */
        public String lockSpaceId = "";
        public String lockStatId = "";
        public long lockDownTime;
        /** Cancelled by the user (not by the end of the pick-up window). */
        public boolean cancelledByUser;
        /** The check before the trip: the photoList the app sent (JSON) and when. */
        public String photoList = "";
        public long checkTime;
        /** The coupon taken off the cost, how the bill was paid (1 Alipay, 2 WeChat, 3 balance) and when. */
        public double couponAmount;
        public int payType;
        public long paidTime;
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
        /** Nobody matched it before senderTime + timeRange. */
        public static final int EXPIRED = 6;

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
        public long matchTime;
        /** When the giver said the car is at the relay point. */
        public long arriveTime;
        /** The free wait after arriving ran out: the giver's trip is billed again. */
        public boolean billingResumed;
        /** Users it was announced to by voice: not announced to them again. */
        public List<String> ignoredBy = new ArrayList<>();
        /** Who cancelled it ("" when it expired). */
        public String cancelledBy = "";
        public long endTime;
    }

    /**
     * Wallet and deposit of one user. The transaction list is not kept here: it is read from the
     * paid trades and the paid-out withdrawals (WalletEndpoints).
     */
    public static class Account {
        public String userId;
        public double balance;
        /** Deposit held: paid and not asked back (a withdrawal takes its amount out at once). */
        public double deposit;
        /** Withdrawals of the deposit to the bound card, oldest first. */
        public List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /** A withdrawal of the thawed deposit to the user's bank card. */
    public static class Withdrawal {
        /** 0 being paid out, 3 paid out (the app's withdrawal status codes). */
        public static final int PENDING = 0;
        public static final int PAID_OUT = 3;

        public String id;
        public double amount;
        public String bankCard;
        public int status;
        public long applyTime;
        public long paidOutTime;
    }

    /** The one bank card a user binds (Store.bankCards is keyed by user id). */
    public static class BankCard {
        public String id;
        public String userId;
        /** The bank, one of Param.banks: its id and its name. */
        public String bankId;
        public String bank;
        /** The branch (the app's "bankName" field). */
        public String bankName;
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
        /** 0 pending, 1 rejected (remark says why), 2 approved. */
        public int status;
        public long createTime;
        /** When it was reviewed. */
        public long updateTime;
        public String remark = "";
        /** The address it is sent to, as it was when asked for. */
        public String recipients;
        public String recipientsNumber;
        public String consigneeAddress;
        public String postCode;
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
        /** How it was paid (1 Alipay, 2 WeChat) and when. */
        public int payType;
        public long paidTime;
        /** What the office refunded of it, oldest first. */
        public List<Refund> refunds = new ArrayList<>();
    }

    /** Money of a paid incidental charge the office paid back the way it was paid. */
    public static class Refund {
        public String id;
        public double amount;
        public String reason;
        public long time;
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
        /** The page a message of msgType 1 opens ("" when none). */
        public String url = "";
    }

    /** A user's identity audit: the papers last submitted and how the review went. */
    public static class Audit {
        public String userId;
        public String name;
        public String driverNumber;
        public String idcardAddress = "";
        public String issueDate = "";
        public String licenseIssueAddress = "";
        public String permittedType = "";
        public String validStarttime = "";
        public String validEndtime = "";
        public String validFor = "";
        public String selfPortraitUrl;
        public String licenceFrontUrl;
        public String licenceBackUrl;
        /** The photo holding the licence sent after a rejection ("" until then). */
        public String licenceHoldUrl = "";
        /** 1 in review, 2 passed, 3 failed. */
        public int status;
        public String remark = "";
        /** 1 when it failed because the licence has run out (new papers needed). */
        public int isExpires;
        public long submitDate;
        public long auditDate;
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
    }

    /**
     * A payment the app has to make through a payment service. It is paid only when a test calls
     * BackendServer.markPaid(tradeNumber); onPaid then books it (balance, deposit, order ...). A
     * payment from the balance (Store.payFromBalance) is paid when it is made.
     */
    public static class Trade {
        public String tradeNumber;
        public String userId;
        /** What is paid: "recharge", "deposit", "order", "incidental" ... */
        public String kind;
        /** The id of what is paid (order id, incidental id ...). */
        public String refId = "";
        public double money;
        /** 1 Alipay, 2 WeChat; 3 the balance (Store.payFromBalance, paid at once). */
        public int payType;
        public boolean paid;
        public long createTime;
        public long paidTime;
        public transient Runnable onPaid;
    }

    /** A push message the server sent to a user's app (PushMessageEntity); a test hands it on. */
    public static class Push {
        public String userId;
        public String type;
        public String title = "";
        public String content = "";
        public java.util.Map<String, Object> map;
    }

    /** A command the car control stand-in received. */
    public static class CarCommand {
        public String vinCode;
        public String actionType;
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
