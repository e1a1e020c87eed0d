/*
 * Shows the fee breakdown and the basic car-usage details of one order. loadData takes orderId
 * from the launching intent and asks the presenter to load the order. The presenter answers
 * through showOrderDetail, which inflates one row per expense item into llExpenseList and fills
 * the usage text views. orderId is also saved and restored with the instance state and is handed
 * back to the presenter through getOrderId. The view fields are filled by
 * MoreDetailActivity_ViewBinding, so they cannot be private.
 */
package cn.com.welrafen.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.ExpenseItemEntity;
import cn.com.welrafen.model.entity.OrderDetailEntity;
import cn.com.welrafen.contract.OrderDetailContract;
import cn.com.welrafen.order.presenter.OrderDetailPresenter;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.utils.MoneyUtils;

import java.util.List;

/**
 * 费用明细
 */
public class MoreDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.OrderDetailView
{

    /**
     * Bundle key under which orderId is kept across activity recreation.
     */
    private final static String ORDER_ID_KEY = "current_orderId";

    /** 订单ID */
    private String orderId;

    /**
     * Container that receives one inflated row per expense item.
     */
    @BindView(R.id.ll_expense_list) LinearLayout llExpenseList;
    @BindView(R.id.tv_order_type) TextView tvOrderType;
    @BindView(R.id.tv_usage_duration) TextView tvUsageDuration;
    @BindView(R.id.tv_pick_car_time) TextView tvPickCarTime;
    @BindView(R.id.tv_pick_car_address) TextView tvPickCarAddress;
    @BindView(R.id.tv_return_car_time) TextView tvReturnCarTime;
    @BindView(R.id.tv_return_car_address) TextView tvReturnCarAddress;
    @BindView(R.id.btn_download_service_order) Button btnDownloadServiceOrder;

    @Override protected void initViews()
    {
        getComponent().inject(this);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_more_detail;
    }

    @Override protected void restoreState(Bundle savedInstanceState)
    {
        setTitle(R.string.more_detail);
        // Empties the container before rows are appended, because addExpenseItems only adds.
        llExpenseList.removeAllViews();
        ClickUtils.setOnThrottledClick(btnDownloadServiceOrder, new ClickUtils.Action()
        {
            @Override public void perform() { }
        });
    }

    @Override protected void loadData()
    {
        Intent i = getIntent();
        // Without an intent nothing is requested; a missing orderId extra reaches the presenter as
        // null.
        if (i != null) {
            orderId = i.getStringExtra("orderId");
            presenter.loadOrderDetail(orderId);
        }
    }

    /**
     * Fills the screen from the loaded order. A null expense list adds no rows, but useCarInfo is
     * dereferenced without a check, so it must be present. Each text view is set only when its
     * value is non-empty; otherwise it keeps its current text.
     */
    @Override public void showOrderDetail(OrderDetailEntity orderDetailEntity)
    {
        List<ExpenseItemEntity> expenses = orderDetailEntity.getExpenseDetailList();
        if (expenses != null) {
            addExpenseItems(expenses);
        }
        // 更多 用车基本信息
        OrderDetailEntity.UseCarInfoBean useCarInfo = orderDetailEntity.getUseCarInfo();
        int orderType = useCarInfo.getOrderType();
        String serviceTime = useCarInfo.getServiceTime(); // 服务订单总用车时长
        String reserveTime = useCarInfo.getReserveTime(); // 预定时间
        String pickCarTime = useCarInfo.getUseCarTime(); // 取车时间
        String pickCarAddress = useCarInfo.getStartStatName(); // 取车网点
        String returnCarTime = useCarInfo.getReturnCarTime(); // 还车时间
        String returnCarAddress = useCarInfo.getEndStatName(); // 还车网点
        // 订单的类型
        if (orderType == 0) {
            tvOrderType.setText(getString(R.string.order_type_0));
        }
        else if (orderType == 1) {
            tvOrderType.setText(getString(R.string.order_type_1));
        }
        // 本次用车时长
        if (!TextUtils.isEmpty(serviceTime)) {
            // serviceTime is a whole number of minutes held as text, so "90" is shown via
            // formatMinutes(90). A non-numeric value makes parseInt throw NumberFormatException.
            tvUsageDuration.setText(TimeFormatter.formatMinutes(Integer.parseInt(serviceTime)));
        }
        // 取车时间
        if (!TextUtils.isEmpty(pickCarTime)) {
            tvPickCarTime.setText(pickCarTime);
        }
        // 取车网点
        if (!TextUtils.isEmpty(pickCarAddress)) {
            tvPickCarAddress.setText(pickCarAddress);
        }
        // 还车时间
        if (!TextUtils.isEmpty(returnCarTime)) {
            tvReturnCarTime.setText(returnCarTime);
        }
        // 还车网点
        if (!TextUtils.isEmpty(returnCarAddress)) {
            tvReturnCarAddress.setText(returnCarAddress);
        }
    }

    /**
     * 动态的为费用说明 list 添加一些 item
     */
    private void addExpenseItems(List<ExpenseItemEntity> expenses)
    {
        // Builds one row per item, in list order. Each row is inflated without a parent, so its
        // root layout_ attributes are ignored and addView gives it the container's default layout
        // params.
        RelativeLayout rl_item_parent; // 每个行的布局
        // 添加 list
        for (int i = 0; i < expenses.size(); i++) {
            rl_item_parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_expense_detail, null);
            ExpenseItemEntity item = expenses.get(i);
            String expenseType = item.getExpenseType(); // 费用类型
            String duration = item.getDuration(); // 该类型费用的时长
            String expense = item.getExpense(); // 该类型的费用
            String periodExpRules = item.getTimeRules(); // 费用时段
            String unitPriceExpRules = item.getChargingRules(); // 单价
            // 根据 type 设置 费用类型和费用时长
            if (!TextUtils.isEmpty(expenseType)) {
                // Type "0" is the all-day fee, with its duration counted in days; "1" and "2" are
                // the day and night fees, counted in minutes. Each duration is prefixed with 共, so
                // "0" with duration "2" shows 共 followed by formatDays(2). Any other type leaves
                // the name and duration views untouched.
                switch (expenseType) {
                case "0":
                    ((TextView) rl_item_parent.findViewById(R.id.tv_name)).setText(getString(R.string.all_day_expense));
                    // As with serviceTime, a non-numeric duration throws NumberFormatException.
                    if (!TextUtils.isEmpty(duration)) {
                        ((TextView) rl_item_parent.findViewById(R.id.tv_duration)).setText(new StringBuffer().append("共").append(TimeFormatter.formatDays(Integer.parseInt(duration))).toString());
                    }
                    break;
                case "1":
                    ((TextView) rl_item_parent.findViewById(R.id.tv_name)).setText(getString(R.string.day_expense));
                    if (!TextUtils.isEmpty(duration)) {
                        ((TextView) rl_item_parent.findViewById(R.id.tv_duration)).setText(new StringBuffer().append("共").append(TimeFormatter.formatMinutes(Integer.parseInt(duration))).toString());
                    }
                    break;
                case "2":
                    ((TextView) rl_item_parent.findViewById(R.id.tv_name)).setText(getString(R.string.night_expense));
                    if (!TextUtils.isEmpty(duration)) {
                        ((TextView) rl_item_parent.findViewById(R.id.tv_duration)).setText(new StringBuffer().append("共").append(TimeFormatter.formatMinutes(Integer.parseInt(duration))).toString());
                    }
                    break;
                default:
                    break;
                }
            }
            // 该类型的费用
            if (!TextUtils.isEmpty(expense)) {
                ((TextView) rl_item_parent.findViewById(R.id.tv_expense)).setText(new StringBuffer().append(MoneyUtils.format(expense, true)).toString());
            }
            // 费用时段
            if (!TextUtils.isEmpty(periodExpRules)) {
                ((TextView) rl_item_parent.findViewById(R.id.tv_period)).setText(periodExpRules);
            }
            // 该类型的单价
            if (!TextUtils.isEmpty(unitPriceExpRules)) {
                ((TextView) rl_item_parent.findViewById(R.id.tv_unit_price)).setText(unitPriceExpRules);
            }
            // 添加到父布局
            llExpenseList.addView(rl_item_parent);
        }
    }

    /**
     * Keeps orderId in the saved state so it is still available after the activity is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(ORDER_ID_KEY, orderId);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when there is saved state, so the bundle is non-null here.
        orderId = savedInstanceState.getString(ORDER_ID_KEY);
    }

    /**
     * Lets the presenter read the current order; it stays null until loadData or a state restore
     * sets it.
     */
    @Override public String getOrderId()
    {
        return orderId;
    }

}
