/*
 * Shows one order's car, coupon, tip, violation and accident status and money breakdown, and lets
 * the user pay it while it awaits payment. loadData reads the order id and a "from" source from
 * the launching Intent and asks the presenter for the order; the presenter's showOrderDetail
 * callback fills the views and switches on the order status, either opening the pay panel or
 * rebuilding a paid summary from transaction records. The fields orderTotal, tipAmount, payAmount,
 * couponId, couponState and payType are shared state: the display callbacks and the radio group
 * set them, and a tap on the pay button reads them for presenter.submitOrder. Several OrderView
 * callbacks are used here only to open other screens, such as onPaySuccess opening the coupon
 * chooser. Results from the coupon chooser, pay result and recharge screens come back through
 * onActivityResult, which reloads the order or leaves.
 */
package cn.com.welrafen.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.model.entity.CouponTemplate;
import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.car.CarCategoryBean;
import cn.com.welrafen.model.entity.order.OrderDetail;
import cn.com.welrafen.contract.OrderContract;
import cn.com.welrafen.order.presenter.OrderPayPresenter;
import cn.com.welrafen.ui.accident.AccidentDetailActivity;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.peccancy.PeccancyDetailActivity;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.PayUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xgr.easypay.callback.IPayCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity<OrderPayPresenter> implements
        OrderContract.OrderView,
        MultiRadioGroup.CheckedChangeListener {

    /**
     * ButterKnife fills these view fields from the ids of activity_order_detail, so they stay null
     * until binding has run.
     */
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_seat_num)
    TextView tvCarSeatNum;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_handle_type)
    TextView tvCarHandleType;
    /**
     * Icon and label of the recorded payment method; only showTransactionDetails sets them, for
     * paid or completed orders.
     */
    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_arrow_order)
    ImageView ivArrowOrder;
    @BindView(R.id.tv_pay_type_text)
    TextView tvPayTypeText;
    /**
     * Order total before tip and coupon; this row also opens the more-details screen when
     * clickable.
     */
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.lin_order_pay)
    LinearLayout linOrderPay;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Coupon effect text: either "-" plus an amount or a discount figure plus "折", depending on
     * coupon type and couponState.
     */
    @BindView(R.id.tv_coupon_pay)
    TextView tvCouponPay;
    @BindView(R.id.lin_coupon)
    LinearLayout linCoupon;
    @BindView(R.id.view_coupon_divider)
    View viewCouponDivider;
    @BindView(R.id.tv_violation)
    TextView tvViolation;
    @BindView(R.id.tv_accident)
    TextView tvAccident;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Payment method choice; its checked id is turned into payType by onCheckedChanged2.
     */
    @BindView(R.id.radio_group)
    MultiRadioGroup radioGroup;
    @BindView(R.id.lin_pay_type)
    LinearLayout linPayType;
    @BindView(R.id.tv_relay_tip)
    TextView tvRelayTip;
    /**
     * Tip row and its divider are shown only when tipAmount is not exactly the string "0".
     */
    @BindView(R.id.lin_relay_tip)
    LinearLayout linRelayTip;
    @BindView(R.id.line_relay_tip)
    View lineRelayTip;
    /**
     * Final payable amount, written by showError or showTransactionDetails.
     */
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.lin_show)
    LinearLayout linShow;
    /**
     * Whole payment block, hidden whenever the payable amount parses to zero.
     */
    @BindView(R.id.pay_layout)
    View payLayout;

    /**
     * Comes from the "orderId" extra and is passed to every presenter call and every screen opened
     * from here.
     */
    private String orderId;
    /**
     * Decimal string, "0" when missing; taken from the order info while awaiting payment, or from
     * the first type "2" transaction record when paid.
     */
    private String orderTotal;
    /**
     * Decimal string that the pay click and onRefresh parse with Double.parseDouble, so a numeric
     * value must be set before either runs.
     */
    private String payAmount;

    /**
     * Compared to "0" as text, so a value such as "0.00" still counts as a tip and shows the tip
     * row.
     */
    private String tipAmount;
    /**
     * Applied coupon id, "" when none; still null on the first payOrder call, then set from the
     * server detail or the chooser result.
     */
    private String couponId;
    /**
     * The user's cash balance, compared with payAmount before a balance payment is submitted.
     */
    private String balanceAmount;


    /**
     * 1, 2 or 3 from the radio group, -1 when no known button is checked; a zero payable amount
     * always submits 3 instead.
     */
    private int payType = -1;
    /**
     * 0 until a coupon chooser result arrives, then 1; it goes to every payOrder call and picks
     * the coupon text format in showOrderDetail.
     */
    private int couponState;
    /**
     * Read from the "from" extra: 1 reloads the order after the pay result, 2 routes to
     * HomeActivity after the pay result and on back, anything else finishes.
     */
    private int source = 0;

    @Override
    protected void initViews() {
        // Injects this activity's dependencies through the activity component.
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Title and a support menu button that dials the service line.
        setTitle(getString(R.string.order_detail_title));
        setMenuButton(getString(R.string.support), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callServicePhone();
            }
        });
        // The listener is attached before the saved choice is checked, so that if check reports
        // the change, payType follows the restored method.
        radioGroup.setOnCheckedChangeListener(this);
        setDefaultPayType();
    }

    @Override
    protected void loadData() {
        // Without an Intent or with an empty order id nothing is requested, and the screen keeps
        // its layout defaults.
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
            source = intent.getIntExtra("from", 0);

            if (!TextUtils.isEmpty(orderId)) {
                // On this first request couponId is still null and couponState is 0.
                presenter.payOrder(orderId, couponId, couponState);
            }
        }
        if (source == 2) {
        }
    }


    /**
     * 设置默认的支付方式
     */
    private void setDefaultPayType() {
        // PayUtils returns a radio button resource id; onRefresh stores the checked id through
        // PayUtils.saveRadioPayType after a paid order.
        int payType = PayUtils.getSavedPayTypeResId();
        radioGroup.check(payType);
    }


    /**
     * 设置订单详情
     */
    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        // 设置车辆信息
        OrderDetail.CarInfoBean carInfo = orderDetail.getCarInfo();
        // When carInfo is null the whole car section is skipped and its views keep their layout
        // text.
        if (null != carInfo) {
            CarBean car = carInfo.getCar();
            if (null != car) {
                tvCarName.setText(car.getCcName());
                tvCarNum.setText(car.getPlateNumber());
            }
            CarCategoryBean carCategory = carInfo.getCarCategory();
            if (null != carCategory) {
                //座位数
                String carSeatNum = MoneyUtils.formatSeatCount(carCategory.getSeatCount()) + "座";
                tvCarSeatNum.setText(carSeatNum);
                //车辆动力类型
                int powerType = 0;
                // Any parse failure, including a null power type, leaves 0, so the electric label
                // is shown.
                try {
                    powerType = Integer.parseInt(carCategory.getPowerType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCarType.setText(getPowerTypeText(powerType));
                int handleType = 0;
                // Integer.parseInt(null) also throws NumberFormatException, so a missing value
                // falls back to 0 and shows the automatic label.
                try {
                    handleType = Integer.parseInt(carCategory.getVehicleType());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Next, car may be null because only carCategory was checked, so null is handed to
                // ImageUrlUtils.selectUrl as the car's image URL.
                tvCarHandleType.setText(getVehicleTypeText(handleType));
                //车辆图片
                ImageLoader.load(this,
                        ImageUrlUtils.selectUrl(null != car ? car.getListImgUrl() : null, carCategory.getImageThumbUrl()),
                        ivCar, R.mipmap.car_default_icon);
            }
        }
        //优惠券信息
        OrderDetail.CouponInfoBean couponInfoDto = orderDetail.getCouponInfo();
        // The server's coupon id becomes couponId; without coupon info the id is cleared to "" and
        // the do-not-use text is shown.
        if (null != couponInfoDto) {
            couponId = couponInfoDto.getId();
            tvCouponName.setText(couponInfoDto.getCouponName());
            //优惠券信息
            OrderDetail.CouponInfoBean.CouponTemplateDtoBean couponTemplateDto = couponInfoDto.getCouponTemplateDto();
            if (null != couponTemplateDto) {
                // On first load (couponState 0) the usable amount is always shown; after a chooser
                // result, type "0" shows an amount and other types show the discount figure.
                switch (couponState) {
                    case 0:
                        tvCouponPay.setText("-" + MoneyUtils.format(couponTemplateDto.getCanUseAmount(), true));
                        break;
                    default:
                        if ("0".equals(couponTemplateDto.getType())) {
                            tvCouponPay.setText("-" + MoneyUtils.format(couponTemplateDto.getCanUseAmount(), true));
                        } else {
                            tvCouponPay.setText(couponTemplateDto.getDisc() + "折");
                        }
                        break;
                }
            }
        } else {
            couponId = "";
            tvCouponName.setText("");
            tvCouponPay.setText(R.string.do_not_use_coupon);
        }
        // Stored for every status, because the balance check at pay time reads it.
        balanceAmount = orderDetail.getUserCashAmount();
        tvBalance.setText("剩余" + MoneyUtils.format(balanceAmount, true));

        //订单信息
        OrderDetail.OrderInfoBean orderInfo = orderDetail.getOrderInfo();
        if (null != orderInfo) {
            tvOrderId.setText("订单号 " + orderInfo.getOrderCode());

            // A non-numeric status falls back to 0, which hits the default case and leaves the
            // violation view untouched.
            int infringeStatus;
            try {
                infringeStatus = Integer.parseInt(orderInfo.getInfringeStatus());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                infringeStatus = 0;
            }
            // States 1 and 4 are grey and not clickable; 2 and 3 are clickable with their own
            // colors, and a click opens the violation detail screen.
            switch (infringeStatus) {
                case 1:
                    tvViolation.setClickable(false);
                    tvViolation.setText(getString(R.string.violation_c));
                    tvViolation.setTextColor(getResources().getColor(R.color.common_text_color_707070));
                    break;
                case 2:
                    tvViolation.setClickable(true);
                    tvViolation.setText(getString(R.string.violation_y));
                    tvViolation.setTextColor(getResources().getColor(R.color.common_text_color_f5a623));
                    break;
                case 3:
                    tvViolation.setClickable(true);
                    tvViolation.setText(getString(R.string.violation_d));
                    tvViolation.setTextColor(getResources().getColor(R.color.common_text_color_333333));
                    break;
                case 4:
                    tvViolation.setClickable(false);
                    tvViolation.setText(getString(R.string.violation_n));
                    tvViolation.setTextColor(getResources().getColor(R.color.common_text_color_707070));
                    break;
                default:
                    break;
            }
            int accidentStatus;
            try {
                accidentStatus = Integer.parseInt(orderInfo.getAccidentStatus());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                accidentStatus = 0;
            }
            // Same mapping as violations: 1 and 4 inert and grey, 2 and 3 clickable and leading to
            // the accident detail screen.
            switch (accidentStatus) {
                case 1:
                    tvAccident.setClickable(false);
                    tvAccident.setText(getString(R.string.accident_c));
                    tvAccident.setTextColor(getResources().getColor(R.color.common_text_color_707070));
                    break;
                case 2:
                    tvAccident.setClickable(true);
                    tvAccident.setText(getString(R.string.accident_y));
                    tvAccident.setTextColor(getResources().getColor(R.color.common_text_color_f5a623));
                    break;
                case 3:
                    tvAccident.setClickable(true);
                    tvAccident.setText(getString(R.string.accident_d));
                    tvAccident.setTextColor(getResources().getColor(R.color.common_text_color_333333));
                    break;
                case 4:
                    tvAccident.setClickable(false);
                    tvAccident.setText(getString(R.string.accident_n));
                    tvAccident.setTextColor(getResources().getColor(R.color.common_text_color_707070));
                    break;
                default:
                    break;
            }
            //设置订单状态
            linOrderPay.setClickable(true);
            // Defaults before the status switch: order row clickable, radio group hidden, coupon
            // row inert; statuses without a case keep exactly these.
            radioGroup.setVisibility(View.GONE);
            ivArrowOrder.setVisibility(View.VISIBLE);
            //显示优惠券信息
            linCoupon.setClickable(false);
            ivArrow.setVisibility(View.GONE);
            tvPayTypeText.setVisibility(View.VISIBLE);

            // A parse failure leaves 0, which has no case, so only the defaults above apply.
            int status = 0;
            try {
                status = Integer.parseInt(orderInfo.getStatus());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (status) {
                // Canceled orders show a zero total and hide the pay button, pay method row and
                // the lower section.
                case 2:
                    tvOrderStatus.setText(getString(R.string.canceled_status));
                    tvOrderPay.setText(MoneyUtils.format("0", true));
                    linOrderPay.setClickable(false);
                    ivArrowOrder.setVisibility(View.INVISIBLE);
                    tvPayTypeText.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    linPayType.setVisibility(View.GONE);
                    linShow.setVisibility(View.GONE);

                    break;
                // Awaiting payment: the radio group and pay button appear, and the coupon row
                // opens the chooser only if couponId, set just above, is non-empty.
                case 5:
                    tvOrderStatus.setText(getString(R.string.wait_pay_status));
                    tvPay.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    linPayType.setVisibility(View.GONE);
                    linShow.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(couponId)) {
                        tvCouponName.setText("");
                        tvCouponPay.setText(R.string.no_available_coupon);
                    } else {
                        linCoupon.setClickable(true);
                        ivArrow.setVisibility(View.VISIBLE);
                    }
                    orderTotal = orderInfo.getTotal();
                    // An empty total becomes "0" so later parsing and DecimalUtil calls get a
                    // number.
                    orderTotal = TextUtils.isEmpty(orderTotal) ? "0" : orderTotal;
                    tvOrderPay.setText(MoneyUtils.format(orderTotal, true));

                    tipAmount = orderInfo.getTips();
                    tipAmount = TextUtils.isEmpty(tipAmount) ? "0" : tipAmount;
                    tvRelayTip.setText(MoneyUtils.format(tipAmount, true));
                    if (!tipAmount.equals("0")) {
                        linRelayTip.setVisibility(View.VISIBLE);
                        lineRelayTip.setVisibility(View.VISIBLE);
                    } else {
                        linRelayTip.setVisibility(View.GONE);
                        lineRelayTip.setVisibility(View.GONE);
                    }
                    // showError is used here only to store the server's paid amount as payAmount
                    // and write it on the total and pay button labels.
                    showError(orderInfo.getPaidAmount());

                    break;
                // Paid orders rebuild every amount from transaction records, not from the order
                // info.
                case 6:
                    tvOrderStatus.setText(getString(R.string.prepaid_status));
                    tvPay.setVisibility(View.GONE);
                    linPayType.setVisibility(View.VISIBLE);
                    linShow.setVisibility(View.VISIBLE);
                    showTransactionDetails(orderDetail.getTransactionDetails());

                    break;
                case 7:
                    tvOrderStatus.setText(getString(R.string.completed_status));
                    tvPay.setVisibility(View.GONE);
                    linPayType.setVisibility(View.VISIBLE);
                    linShow.setVisibility(View.VISIBLE);
                    showTransactionDetails(orderDetail.getTransactionDetails());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示支付、优惠券等数据
     */
    private void showTransactionDetails(List<OrderDetail.TransactionDetailsBean> list) {
        // Each loop keeps only the first record of its type and skips null entries, so later
        // duplicates are ignored; an empty or null list leaves all three null.
        OrderDetail.TransactionDetailsBean tranPay = null;
        OrderDetail.TransactionDetailsBean tranCoupon = null;
        OrderDetail.TransactionDetailsBean tranTips = null;
        if (null != list && list.size() > 0) {
            //获取支付信息
            for (OrderDetail.TransactionDetailsBean detailBean : list) {
                if (null != detailBean && "2".equals(detailBean.getType())) {
                    tranPay = detailBean;
                    break;
                }
            }
            //获取优惠券信息
            for (OrderDetail.TransactionDetailsBean detailBean : list) {
                if (null != detailBean && "5".equals(detailBean.getType())) {
                    tranCoupon = detailBean;
                    break;
                }
            }
            //获取小费信息
            for (OrderDetail.TransactionDetailsBean detailBean : list) {
                if (null != detailBean && "3".equals(detailBean.getType())) {
                    tranTips = detailBean;
                    break;
                }
            }
        }
        //支付类型
        int payWay = 0;
        //支付信息
        if (null == tranPay) {
            // Without a payment record the total is "0" and payWay stays 0, which later shows the
            // balance icon.
            orderTotal = "0";
        } else {
            orderTotal = tranPay.getMoney();
            orderTotal = TextUtils.isEmpty(orderTotal) ? "0" : orderTotal;
            try {
                payWay = Integer.parseInt(tranPay.getPayType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //优惠券信息
        String tipPoint;
        // tipPoint holds the coupon money to subtract; with no coupon record the coupon row and
        // divider are hidden and nothing is subtracted.
        if (null == tranCoupon) {
            linCoupon.setVisibility(View.GONE);
            viewCouponDivider.setVisibility(View.GONE);
            tipPoint = "0";
        } else {
            linCoupon.setVisibility(View.VISIBLE);
            viewCouponDivider.setVisibility(View.VISIBLE);
            tipPoint = TextUtils.isEmpty(tranCoupon.getMoney()) ? "0" : tranCoupon.getMoney();
            tvCouponName.setText(tranCoupon.getConsumerRemark());
            tvCouponPay.setText("-" + MoneyUtils.format(tipPoint, true));
        }
        //小费信息
        if (null == tranTips) {
            // Without a tip record the old tip text stays in tvRelayTip, but the row is hidden
            // below because tipAmount is "0".
            tipAmount = "0";
        } else {
            tipAmount = tranTips.getMoney();
            tipAmount = TextUtils.isEmpty(tipAmount) ? "0" : tipAmount;
            tvRelayTip.setText(MoneyUtils.format(tipAmount, true));
        }
        if (!tipAmount.equals("0")) {
            linRelayTip.setVisibility(View.VISIBLE);
            lineRelayTip.setVisibility(View.VISIBLE);
        } else {
            linRelayTip.setVisibility(View.GONE);
            lineRelayTip.setVisibility(View.GONE);
        }
        //显示计算信息
        tvOrderPay.setText(MoneyUtils.format(orderTotal, true));
        // payAmount is built from orderTotal and tipAmount with DecimalUtil.sum, then the coupon
        // money is passed to DecimalUtil.subtract3.
        payAmount = DecimalUtil.sum(new String[]{orderTotal, tipAmount});
        payAmount = DecimalUtil.subtract3(payAmount, tipPoint);

        // The unsymbolled format is later parsed by Double.parseDouble, so it must stay a plain
        // number.
        payAmount = MoneyUtils.format(payAmount, false);
        //显示支付金额
        tvTotalPay.setText(MoneyUtils.format(payAmount, true));
        // A zero payable hides the payment block; otherwise payWay 1 and 2 pick their icons and
        // every other value, including a failed parse, shows balance.
        if (Double.parseDouble(payAmount) == 0) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            switch (payWay) {
                case 1:
                    ivPayType.setImageResource(R.mipmap.iv_pay_zhifubao);
                    tvPayType.setText(getString(R.string.alipay));
                    break;
                case 2:
                    ivPayType.setImageResource(R.mipmap.iv_pay_wechat);
                    tvPayType.setText(getString(R.string.wechat));
                    break;
                default:
                    ivPayType.setImageResource(R.mipmap.iv_pay_balance);
                    tvPayType.setText(getString(R.string.balance));
                    break;
            }
        }
    }


    /**
     * Empty input becomes "0"; the amount goes on both the total label and the pay button, and
     * zero hides the payment block.
     */
    @Override
    public void showError(String payTotal) {
        payAmount = TextUtils.isEmpty(payTotal) ? "0" : payTotal;
        tvTotalPay.setText(MoneyUtils.format(payAmount, true));

        tvPay.setText("确定支付 " + MoneyUtils.format(payAmount, true));
        if (0 == Double.parseDouble(payAmount)) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断车辆动力类型
     */
    private String getPowerTypeText(int i) {
        // Only 0 maps to the electric label; every other value, including the parse fallback, gets
        // the other label.
        String powerType;
        switch (i) {
            case 0:
                powerType = getString(R.string.power_type_electric);
                break;
            default:
                powerType = getString(R.string.power_type_other);
                break;
        }
        return powerType;
    }

    /**
     * 判断是否是手动挡
     */
    private String getVehicleTypeText(int i) {
        // Only 0 maps to automatic; any other number gets the manual label.
        String vehicleType;
        switch (i) {
            case 0:
                vehicleType = getString(R.string.vehicle_type_auto);
                break;
            default:
                vehicleType = getString(R.string.vehicle_type_manual);
                break;
        }
        return vehicleType;
    }

    /**
     * 客服电话
     */
    @Override
    public void callServicePhone() {
        // Dials the number from resources and records an analytics event for the tap.
        PhoneUtils.dial(this, getString(R.string.server_phone));
        AnalyticsUtils.recordEvent(this, R.string.C_030701);
    }


    /**
     * 选择优惠券
     */
    @Override
    public void onPaySuccess() {
        // Opens the coupon chooser with the current coupon preselected; request code 8 is handled
        // in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, ChooseCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        startActivityForResult(intent, 8);
    }

    /**
     * 更多详情
     */
    @Override
    public void onPayFail() {
        // Opens the more-details screen for this order, with no result expected.
        Intent intent = new Intent();
        intent.setClass(this, MoreDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * 显示事故信息
     */
    @Override
    public void hideLoading() {
        // Opens the accident detail screen for this order.
        Intent intent = new Intent();
        intent.setClass(this, AccidentDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }


    /**
     * 显示违章信息
     */
    @Override
    public void showPayDialog() {
        // Opens the violation detail screen for this order.
        Intent intent = new Intent();
        intent.setClass(this, PeccancyDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void hidePayDialog() {
        // Shown when the balance is below the payable amount; the first button does nothing, the
        // second opens BalanceActivity with request code 16, which reloads the order on return.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleVisible(false)
                .setContentText(getString(R.string.goto_recharge_toast))
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts(new String[]{
                        getString(R.string.text_cancel), getString(R.string.goto_recharge)
                })
                .showAnim(new com.flyco.a.h.d())
                .show();
        // Listeners are attached after show, and outside taps do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        OrderDetailActivity.this.startActivityForResult(
                                new Intent(OrderDetailActivity.this,
                                        BalanceActivity.class),
                                16
                        );
                    }
                }
        });

    }

    @Override
    public void showMessage(String message) {
        // Opens the pay result screen with the paid amount; request code 9 decides in
        // onActivityResult whether to reload, go home or finish.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("payResultMoney", message);
        startActivityForResult(intent, 9);
    }

    @Override
    public void showResult(String urlDetailInfo, final String orderId) {
        // Success passes the orderId to presenter.cancelOrder, failure shows the retry toast
        // through onRefreshComplete, and cancel calls onLoadComplete, which has an empty body.
        PayUtils.payWithAlipay(this, urlDetailInfo, new IPayCallback() {
            @Override
            public void success() {
                presenter.cancelOrder(orderId);
            }

            @Override
            public void failed() {
                onRefreshComplete();
            }

            @Override
            public void cancel() {
                onLoadComplete();
            }
        });
    }


    @Override
    public void showJsonResult(JSONObject jsonObject, final String orderId) {
        // Same callback wiring as showResult, with a JSON payment request in place of the order
        // string.
        PayUtils.payWithWechat(this, jsonObject, new IPayCallback() {
            @Override
            public void success() {
                presenter.cancelOrder(orderId);
            }

            @Override
            public void failed() {
                onRefreshComplete();
            }

            @Override
            public void cancel() {
                onLoadComplete();
            }
        });
    }

    @Override
    public void onCancel() {
        // Single confirm button with the not-installed text; the pay click shows it and submits
        // nothing.
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentText(getString(R.string.uninstall_wx_toast))
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .showAnim(new com.flyco.a.f.f())
                .setButtonTexts(new String[]{getString(R.string.text_confirm)})
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts a refresh event for the order list, keeps the chosen method only for a positive
     * amount, then opens the pay result screen with payAmount.
     */
    @Override
    public void onRefresh() {
        //通知订单列表刷新数据
        RxBusHelper.post(new String("UPDATE_DISTANCE_LIST"));

        // 记忆上次成功的支付方式
        if (Double.parseDouble(payAmount) > 0) { // 只有用户真的付了钱才记忆
            PayUtils.saveRadioPayType(radioGroup.getCheckedRadioButtonId());
        }
        showMessage(payAmount);
    }

    @Override
    public void onRefreshComplete() {
        // Failure path of both payment callbacks; payment state is left as is so the user can tap
        // pay again.
        showToastText(getString(R.string.pay_failed_try_again));
    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Pay, violation, accident, order and coupon rows run their actions, and the three method rows
     * check their radio button so the whole row picks the method.
     */
    @OnClick({R.id.tv_pay,
            R.id.tv_violation,
            R.id.tv_accident,
            R.id.lin_order_pay,
            R.id.lin_coupon,
            R.id.lin_balance,
            R.id.lin_alipay,
            R.id.lin_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 确认支付
            case R.id.tv_pay:
                AnalyticsUtils.recordEvent(this, R.string.C_030706);
                // 确定支付
                if (Double.parseDouble(payAmount) == 0) { // 金额等于0时不用调起支付组件 直接请求后台去支付
                    presenter.submitOrder(orderId, 3, couponId, payAmount, orderTotal, tipAmount);
                } else {
                    // Types 1 and -1 go straight to submission with no pre-check.
                    switch (payType) {
                        case 2: //微信支付 先判断是否安装了微信
                            if (!PhoneUtils.isPackageInstalled(this, "com.tencent.mm")) {
                                onCancel();
                                return;
                            }
                            break;
                        case 3: //余额支付 判断余额是否不足
                            // A compare result of -1 opens the recharge dialog and submits
                            // nothing.
                            if (DecimalUtil.compare(balanceAmount, payAmount) == -1) {
                                hidePayDialog();
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    presenter.submitOrder(orderId, payType, couponId, payAmount, orderTotal, tipAmount);
                }
                break;
            // 违章
            case R.id.tv_violation:
                showPayDialog();
                AnalyticsUtils.recordEvent(this, R.string.C_030702);
                break;
            // 事故
            case R.id.tv_accident:
                hideLoading();
                AnalyticsUtils.recordEvent(this, R.string.C_030703);
                break;
            // 更多详情
            case R.id.lin_order_pay:
                onPayFail();
                AnalyticsUtils.recordEvent(this, R.string.C_030704);
                break;
            //选择代金券
            case R.id.lin_coupon:
                onPaySuccess();
                AnalyticsUtils.recordEvent(this, R.string.C_030705);
                break;
            //余额支付
            case R.id.lin_balance:
                // Checking the button goes through the group, so onCheckedChanged2 can update
                // payType.
                radioGroup.check(R.id.rb_balance);
                break;
            //支付宝支付
            case R.id.lin_alipay:
                radioGroup.check(R.id.rb_alipay);
                break;
            //微信支付
            case R.id.lin_wechat:
                radioGroup.check(R.id.rb_wechat);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged2(MultiRadioGroup group, int checkedId) {
        // Unknown ids reset payType to -1 rather than keeping the previous method.
        switch (checkedId) {
            case R.id.rb_balance:
                payType = 3;
                break;
            case R.id.rb_alipay:
                payType = 1;
                break;
            case R.id.rb_wechat:
                payType = 2;
                break;
            default:
                payType = -1;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act; canceled returns leave all state unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 8: //选择优惠券返回
                    // The coupon is cleared first, so a result without a "coupon" extra means
                    // paying without a coupon.
                    couponId = "";
                    tvCouponName.setText("");
                    tvCouponPay.setText(R.string.do_not_use_coupon);
                    if (null != data) {
                        CouponEntity couponEntity = data.getParcelableExtra("coupon");
                        if (null != couponEntity) {
                            couponId = couponEntity.getId();
                            CouponTemplate couponTemplateDto = couponEntity.getCouponTemplateDto();
                            if (null != couponTemplateDto) {
                                //优惠券名称
                                String couponName = couponTemplateDto.getName();
                                String couponType = couponTemplateDto.getType();
                                String reduceMoney = couponTemplateDto.getAmt();
                                String reducePoint = couponTemplateDto.getDisc();

                                tvCouponName.setText(TextUtils.isEmpty(couponName) ? "" : couponName);
                                if ("0".equals(couponType)) {
                                    tvCouponPay.setText(TextUtils.isEmpty(reduceMoney) ? "" : new StringBuffer().append("-").append(MoneyUtils.format(reduceMoney, true)).toString());
                                } else {
                                    tvCouponPay.setText(TextUtils.isEmpty(reducePoint) ? "" : new StringBuffer().append(reducePoint).append(getString(R.string.discount)).toString());
                                }
                            }
                        }
                    }
                    // Any chooser result sets couponState to 1; with no coupon the payable becomes
                    // orderTotal plus tipAmount locally, otherwise the server recomputes it
                    // through payOrder.
                    couponState = 1;
                    if (TextUtils.isEmpty(couponId)) {
                        showError(DecimalUtil.sum(new String[]{orderTotal, tipAmount}));
                    } else {
                        presenter.payOrder(orderId, couponId, couponState);
                    }
                    break;
                // After the pay result, source 1 reloads the order, source 2 opens the home page,
                // and any other source closes this screen.
                case 9:
                    if (source == 1) {
                        presenter.payOrder(orderId, couponId, couponState);
                    } else if (source == 2) {
                        startActivity(new Intent(this, HomeActivity.class).putExtra("isHomePage", true));
                    } else {
                        finish();
                    }
                    break;
                case 16: // 充值返回
                    // Reloads the order after a recharge so balanceAmount and payable are fetched
                    // again.
                    presenter.payOrder(orderId, couponId, couponState);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // With source 2, back opens HomeActivity with isHomePage true and does not call the
        // default back handling, so this activity is not finished here.
        if (source == 2) {//返回到首页
            startActivity(new Intent(this, HomeActivity.class).putExtra("isHomePage", true));
        } else {
            super.onBackPressed();
        }
    }
}
