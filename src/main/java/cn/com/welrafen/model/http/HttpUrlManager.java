/*
 * Holds the API server's base address and the relative paths of its endpoints as string constants,
 * plus one helper that builds the base address of other services. The base address comes from the
 * stored domain preference when that is non-empty, and from a fixed address otherwise. sameServer
 * uses the same preference but reads it again on every call. Most paths have no leading slash, sit
 * under a feature prefix such as 'order/' or 'relay/', and end in '.htm'. A few constants carry
 * the @Encrypt annotation, which marks them without changing their value.
 */
package cn.com.welrafen.model.http;

import android.text.TextUtils;

import cn.com.welrafen.model.http.encode.Encrypt;
import cn.com.welrafen.utils.SharedPrefsUtils;

import okhttp3.HttpUrl;

/**
 * URL_BASE is static final and computed, so the preference is read once, when the class is first
 * initialized; storing a new domain later leaves URL_BASE unchanged for the rest of the process,
 * while sameServer picks up the new value. The literal path strings, unlike URL_BASE, are
 * compile-time constants, so code that uses them gets the value copied in when it is compiled. A
 * change to a path therefore needs its users rebuilt.
 */
public class HttpUrlManager {

    //http请求地址
    public static final String URL_BASE = TextUtils.isEmpty(SharedPrefsUtils.getString(SharedPrefsUtils.DOMAIN_KEY)) ? "https://api.rental.example/api/" : SharedPrefsUtils.getString(SharedPrefsUtils.DOMAIN_KEY);

    //首页MapMarker
    public static final String MAP_MARKER = "home/getHomePageInfo.htm";

    //登录
    @Encrypt
    public static final String LOGIN = "login/login.htm";

    //发送验证码
    public static final String SEND_CODE = "login/sendVerificationCode.htm";

    //登出
    public static final String LOGOUT = "login/loginOut.htm";

    //获取场站详情
    public static final String SITE_DETIALS_INFO = "station/getStationInfo.htm";

    //获取所有可用车辆信息
    public static final String GET_AVAILABLE_VEHICLES = "car/getAvailableVehicles.htm";

    //获取附近车辆
    public static final String GET_NEARBY_VEHICLES = "car/getNearbyVehicles.htm";

    //获取附近停车场
    public static final String NEARBY_PARK_STATION = "station/getNearbyStations.htm";

    //根据用户Id获取用户
    @Encrypt
    public static final String GET_USER_BY_USER_ID = "user/getUserByUserId.htm";

    //获取审核信息
    public static final String GET_USER_AUTH_INFO = "identity/getAuditInfo.htm";

    @Encrypt
    public static final String QUERY_ADDRESS_LIST = "address/queryUsualAddressList.htm";//获取地址list

    public static final String DELETE_ADDRESS = "address/deleteUsualAddress.htm";//删除地址

    public static final String UPDATE_ADDRESS = "address/updateUsualAddress.htm";//更新地址

    public static final String ADD_ADDRESS = "address/addUsualAddress.htm";//添加地址

    /**
     * Changing the default address uses a path of its own, not UPDATE_ADDRESS.
     */
    public static final String UPDATE_DEFAULT_ADDRESS = "address/updateDefaultAddress.htm";//设置默认地址

    public static final String ADD_BANK = "bank/addUserBank.htm";//添加银行卡

    public static final String UPDATE_BANK = "bank/updateUserBank.htm";//更新银行卡

    //获取优惠券
    public static final String COUPON = "coupon/getCouponByUserId.htm";

    //更新用户头像
    public static final String UPDATE_USER_ICON = "user/updatePortrait.htm";

    //提交审核资料
    public static final String SUBMIT_AUTH_INFO = "user/identification.htm";

    //获取订单详情
    public static final String GET_ORDER_DETAIL = "order/getOrderDetail.htm";

    //违章单list
    public static final String PECCANCY_LIST = "order/getViolationDetailsByOrder.htm";

    //事故单list
    public static final String ACCIDENT_LIST = "order/getAccidentDetailsByOrder.htm";

    //获取订单
    public static final String GET_RENTAL_ORDERS = "order/getRentalOrders.htm";

    //校验用户用车权限
    public static final String VERIFY_USER_RENTALAUTH = "order/verifyUserRentalAuth.htm";

    //取消订单
    public static final String CANCEL_ORDER = "order/cancelTravelOrder.htm";

    //用车
    public static final String CAR_RENTAL = "order/generateRentalOrder.htm";

    //计时
    public static final String CAR_ACTUAL_TIME = "order/getRentalOrder.htm";

    //控车
    public static final String CONTROL_CAR = "car/vehicleControlOperation.htm";

    //操作车辆
    public static final String OPERATE_CAR = "car/vehicleControlOperation.htm";

    //获取租车订单
    public static final String GET_RENTAL_ORDER = "order/getRentalOrder.htm";

    //还车
    public static final String RETURN_CAR = "order/returnCar.htm";

    //订单支付
    public static final String ORDER_PAY = "order/uniformPayment.htm";

    //获取更多费用明细
    public static final String GET_MORE_ORDER_DETAIL = "order/getOrderExpenseDetail.htm";

    //获取消息列表
    public static final String MESSAGE_LIST = "msg/getMessageList.htm";

    //获取某一类型消息
    public static final String GET_MSG_BY_TYPE = "msg/getMsgByType.htm";

    //获取未读消息数
    public static final String UNREADED_MSG_COUNT = "msg/getUnreadMsgCount.htm";

    //消息已读
    public static final String UPDATE_READ_STATUS = "msg/updateMessageStatus.htm";

    //获取参数信息
    public static final String PARAM = "settings/param.htm";

    //获取身份证信息
    public static final String IDENTITY_CARD = "cardpp/v1/ocridcard";

    //获取驾驶证信息
    public static final String DRIVING_LICENCE = "cardpp/v1/ocrdriverlicense";

    //上传图片
    public static final String UPLOAD_FILE = "file_upload";

    //人工审核
    public static final String FAIL_MORE_AUDIT = "identity/failMoreAudit.htm";

    //自动审核
    public static final String AUDIT = "identity/autoAudit.htm";

    //预锁车
    public static final String PRE_LOCK_DOWN = "parkingLock/preLockDown.htm";

    //下锁
    public static final String LOCK_DOWN = " parkingLock/lockDown.htm";

    //取消下锁
    public static final String CANCEL_LOCK_DOWN = " parkingLock/cancelLockDown.htm";

    //初始化押金
    public static final String INIT_DEPOSIT = "deposit/initDeposit.htm";

    //初始化押金支付
    public static final String INIT_PAY_DEPOSIT = "deposit/initPayDeposit.htm";

    //支付押金
    public static final String DEPOSIT_PAY = "deposit/depositPay.htm";

    //提现押金
    public static final String WITHDRAW_DEPOSIT = "deposit/withdrawDeposit.htm";

    //提现押金提交
    public static final String WITHDRAW_DEPOSIT_SUBMIT = "deposit/withdrawDepositSubmit.htm";

    //发起换车
    public static final String DO_RELAY = "relay/doRelay.htm";

    //根据订单查询匹配的换车申请
    public static final String GET_MATCHED_RELAY_PY_ORDER = "relay/getMatchedRelayApplysByOrder.htm";

    //按类型查询所有换车申请
    public static final String GET_MATCHED_RELAY_PY_POS = "relay/getAllRelayApplysByType.htm";

    //根据Id查看换车申请明细
    public static final String GET_RELAY_APPLY_DETAIL = "relay/getRelayApplyById.htm";

    //释放换车申请
    public static final String RELEASE_RELAY_APPLY = "relay/releaseRelayApply.htm";

    //取消普通换车申请
    public static final String CANCEL_RELAY_APPLY = "relay/cancelRelayApplyOrdinary.htm";

    //获取换车详情
    public static final String GET_RELAY_DETAIL = "relay/getRelayDetail.htm";

    //同步user坐标点
    public static final String SYNC_USER_POS = "relay/synchUserPos.htm";

    //校验车
    public static final String CHECK_VEHICLE = "car/checkVehicle.htm";

    //查看车的校验照片
    public static final String VALI_DATE_THE_CAR = "car/getCheckVehiclePhoto.htm";

    //获取活动位
    public static final String PROMOTION_LIST = "activity/getActiLocation.htm";

    //获取个人中心活动位
    public static final String PERSON_CENTER_PROMOTION = "activity/getPersonCentreLocation.htm";

    //获取支付信息
    public static final String GET_PAY_INFO = "account/openPayInfo.htm";

    //支付杂费
    public static final String PAY_INCIDENTAL = "account/incidentalsPay.htm";

    //入账
    public static final String CHARGE_USER_ACCOUNT = "recharge/chargeUserAccount.htm";

    //根据订单查询可用的优惠券
    public static final String USABLE_COUPON = "coupon/getCanUseCouponByOrderId.htm";

    //获取地图上的换车点
    public static final String GET_RELAY_POS_ON_MAP = "relay/getPosOnMap.htm";

    //用户确认已接车
    public static final String RELAY_CHECK_VEHICLE = "relay/confirmPickCar.htm";

    //取消换车匹配
    public static final String CANCEL_RELAY = "relay/cancelRelayApplyMatching.htm";

    //换车车辆已到达
    public static final String RELAY_CAR_ARRIVED = "relay/relayCarArrived.htm";

    //根据位置获取语音匹配的换车单
    public static final String GET_VOICE_MATCHED_RELAYS_BY_POS = "relay/getVoiceMatchedRelaysByPos.htm";

    //根据订单获取语音匹配的换车单
    public static final String GET_VOICE_MATCHED_RELAYS_BY_ORDER = "relay/getVoiceMatchedRelaysByOrder.htm";

    //忽略语音匹配的换车单
    public static final String IGNORE_VOICE_MATCHED_RELAY = "relay/ignoreVoiceMatchedRelay.htm";

    //初始化用户
    public static final String INIT_USER = "user/initUser.htm";

    //查询杂费记录
    public static final String GET_INCIDENTALS = "account/queryIncidentalsRecord.htm";

    //查询杂费历史
    public static final String GET_INCIDENTAL_RECORDS = "account/queryIncidentalsHistory.htm";

    //查询杂费详情
    public static final String QUERY_INCIDENTAL_DETAIL = "account/queryIncidentalsInfo.htm";

    //初始化账户
    @Encrypt
    public static final String ACCOUNT_INIT = "account/init.htm";

    //查询交易明细
    public static final String QUERY_TRANSACTION_DETAIL = "account/queryTransactionDetail.htm";

    //初始化发票信息
    @Encrypt
    public static final String INIT_INVOICE_INFO = "invoice/initInvoiceInformation.htm";

    //查询发票记录
    public static final String QUERY_INVOICE_RECORD = "invoice/queryInvoiceRecord.htm";

    //查询发票详情
    public static final String QUERY_INVOICE_DETAIL = "invoice/queryInvoiceDetail.htm";

    //添加发票
    public static final String ADD_INVOICE = "invoice/addInvoice.htm";

    //提交取消原因
    public static final String SUBMIT_CANCEL_REASON = "relay/submitCancelReason.htm";

    //校验换车匹配是否可取消
    public static final String VERIFY_CANCEL_RELAY = "relay/verifyRelayApplyMatching.htm";

    //检查用户是否有换车权限
    public static final String VERIFY_USER_RELAY_AUTH = "relay/verifyUserRelayAuth.htm";

    //获取匹配的换车信息
    public static final String GET_MATCHED_RELAY_INFO = "relay/getMatchedRelayInfo.htm";

    //获取new version
    public static final String NEW_VERSION = "version/check.htm";

    /**
     * Base address of a further service (OCR, Bmob, test). While the "domain" preference is set,
     * it is the same server's root plus path, so no fixed outside host is called; otherwise it is
     * the fixed address.
     */
    public static String sameServer(String fixedUrl, String path) {
        // The preference is read on each call rather than taken from URL_BASE, so a domain stored
        // after class initialization is used here. TextUtils.isEmpty treats null and '' alike, so
        // an unset or empty preference falls to fixedUrl.
        String domain = SharedPrefsUtils.getString(SharedPrefsUtils.DOMAIN_KEY);
        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL, so
        // a malformed domain also falls back to fixedUrl instead of throwing.
        HttpUrl url = TextUtils.isEmpty(domain) ? null : HttpUrl.parse(domain);
        return url == null ? fixedUrl : url.resolve("/" + path).toString();
    }

    /**
     * Private constructor, so the class, which has only static members, is never instantiated.
     */
    private HttpUrlManager() {}
}
