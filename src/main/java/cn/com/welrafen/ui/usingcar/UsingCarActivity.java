/*
 * Runs the screen for a car rental in progress. It shows the car, order and parking-lock state
 * that the presenter pushes in, sends remote car commands, and drives a parking-lock flow that can
 * fall back to a Bluetooth beacon scan. A command tap disables its button, opens a loading dialog,
 * starts a 30-second timer and calls the presenter. An EventControlCar event or that timer's
 * expiry then reaches showCode, which undoes all three. The field lockState (0 or 1), set by
 * several presenter callbacks, decides which parking-lock request a tap sends. Failure counts for
 * each command are kept in shared preferences and cleared in onDestroy.
 */
package cn.com.welrafen.ui.usingcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.order.UsingCarInfo;
import cn.com.welrafen.model.entity.parkingLock.DownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;
import cn.com.welrafen.model.entity.rxbus.EventControlCar;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.UsingCarContract;
import cn.com.welrafen.ordercontrol.CarControlPresenter;
import cn.com.welrafen.ui.adapter.ParkingLockRecommendAdapter;
import cn.com.welrafen.ui.adapter.PreDownTipsAdapter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.DecimalUtils;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.ui.widget.dialog.LockDownConfirmDialog;
import cn.com.welrafen.ui.widget.dialog.ParkingLockDialogs;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;
import cn.com.welrafen.utils.beacon.BeaconScanner;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.time.TimeTaskHelp;

import com.flyco.a.f.f;
import com.flyco.dialog.listener.OnBtnClickL;

import java.text.MessageFormat;
import java.util.List;

/**
 * Acts as the presenter's view through View2 and as the listener of countdownTimer, whose ticks
 * land in onTick below.
 */
public class UsingCarActivity extends BaseActivity<CarControlPresenter> implements UsingCarContract.View2, TimeTaskHelp.CountdownListener {

    /**
     * countdownTimer counts up the usage time, refreshTimer polls lock state while the screen is
     * resumed, and lightTimer is the timeout for the flash-lights command.
     */
    private TimeTaskHelp countdownTimer, refreshTimer, lightTimer;
    /**
     * lockState is 1 while a lowered parking lock with time left is shown and 0 otherwise.
     * relayStatus is -1 for ordinary orders; otherwise it holds the order's relay status, and 1 or
     * 2 blocks ending the trip.
     */
    private int lockState, relayStatus;
    /**
     * The timeout timers for individual commands are created on first use in showStatus and
     * cancelled in showCode and onDestroy.
     */
    private TimeTaskHelp openDoorTimer;
    private TimeTaskHelp closeDoorTimer;
    /**
     * Each command gets its own dialog field, so dismissControlDialog can close the one that
     * matches the type it is given.
     */
    private LoadingDialog lightDialog, openDoorDialog, closeDoorDialog, trunkDialog;
    private TimeTaskHelp trunkTimer;

    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_endurance)
    TextView tvEndurance;
    @BindView(R.id.tv_current_cost)
    TextView tvCurrentCost;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_open_door)
    ImageView ivOpenDoor;
    @BindView(R.id.iv_close_door)
    ImageView ivCloseDoor;
    @BindView(R.id.iv_open_trunk)
    ImageView ivOpenTrunk;
    @BindView(R.id.tv_report_accident)
    TextView tvReportAccident;
    @BindView(R.id.tv_report_exception)
    TextView tvReportException;
    @BindView(R.id.tv_end_route)
    TextView tvEndRoute;
    @BindView(R.id.tv_using_time)
    TextView tvUsingTime;
    @BindView(R.id.iv_parking_lock)
    ImageView ivParkingLock;
    @BindView(R.id.tv_parking_lock)
    TextView tvParkingLock;
    @BindView(R.id.tv_parking_countdown_tip)
    TextView tvParkingLockCountDown;
    /**
     * Holds the loading dialog for parking-lock submits. submitParkingLock reuses it, while
     * showDialog nulls it so the next submit builds a fresh one.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays empty until showUsingCar receives order info with status "3".
     */
    private String orderId;
    /**
     * Set from lock info in showUsingCar or from showDownLock, and sent back by submitParkingLock
     * when lockState is 1.
     */
    private String spaceId;
    // Known only from a pre-lock answer. Reopened with a lock down, the empty value stands for it,
    // as submitLockFull's unknown values do.
    private String statId = "";
    /**
     * Starts as the intent's value and is replaced by the car's VIN once car info arrives, so
     * later commands target the car shown.
     */
    private String vinCode;
    /**
     * Starts from the "isOpenDoor" extra and is then read and written only through isLocked and
     * setLockEnabled.
     */
    private boolean locked;
    /**
     * Guard timer for a parking-lock tap, created on the first tap and restarted on each later
     * one.
     */
    private TimeTaskHelp lockDownTimer;
    /**
     * Created in setupClickListeners, so code that can run before loadData null-checks it.
     */
    private TimeTaskHelp parkingCountdownTimer;
    /**
     * A new scanner is built each time showLockTimeout runs.
     */
    private BeaconScanner beaconScanner;
    /**
     * One timeout shared by all four command timers and by lockDownTimer.
     */
    private final int timeoutSeconds = 30;


    @Override
    protected void initViews() {
        // The injection supplies the presenter that every later call on `presenter` goes through.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_using_car;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.using_car_title));
        // The menu button labelled "support" goes to onLockDown, which dials the support number.
        setMenuButton(getString(R.string.support), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLockDown();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is true, command 1000 is sent straight to the presenter. This skips
            // the dialog, button disabling and timeout that showStatus would add.
            locked = intent.getBooleanExtra("isOpenDoor", false);
            vinCode = intent.getStringExtra("vinCode");
            if (locked) {
                presenter.updateStatus(1000, vinCode);
            }
        }
        // The listener is this activity, so each tick writes the usage time through onTick.
        countdownTimer = new TimeTaskHelp();
        countdownTimer.setListener(this);

        refreshTimer = new TimeTaskHelp();
        refreshTimer.setListener(new TimeTaskHelp.CountdownListener() {
            @Override
            public void onTick(String time) {
                // Each poll first checks the login. With no user, or a user who is not logged in,
                // it asks for a re-login and skips the query for that tick.
                if (SearchHistoryModel.getInstance().getUser() == null || !SearchHistoryModel.getInstance().getUser().isLogin()) {
                    handleReLogin();
                    return;
                }
                presenter.queryLockState();
            }

            @Override
            public void onFinish() {

            }
        });
        // This must run before anything uses parkingCountdownTimer without a null check, such as
        // showDownLock.
        setupClickListeners();

        subscribeEvents();
    }


    /**
     * 处理控车结果
     */
    private void handleControlCarResult(int result, int controlCatType) {
        // Builds a separate key for each command, e.g. type 1004 gives "control_car_key1004", the
        // same keys that clearControlCarKeys removes.
        String controlKey = "control_car_key" + controlCatType;
        String message = "";
        // Picks the action label that goes into the message. An unknown type leaves it empty.
        switch (controlCatType) {
            case 1000:
                message = getString(R.string.control_car_open_door);
                break;
            case 1001:
                message = getString(R.string.control_car_close_door);
                break;
            case 1004:
                message = getString(R.string.control_car_flashing_light);
                break;
            case 1008:
                message = getString(R.string.control_car_open_trunk);
                break;
            default:
                break;
        }

        // Result 0 means success, which removes the stored count so the next failure starts again
        // at the first message.
        if (result == 0) {
            SharedPrefsUtils.remove(controlKey);
            message = MessageFormat.format(getString(R.string.control_car_tips_0), message);
            showToastText(message);
        } else {
            // Failures escalate. With no count stored (or any value but 1 or 2), the first failure
            // shows tips_1 and stores 1. The next shows tips_2 and stores 2. From then on the
            // count stays at 2, so each later failure opens the call dialog instead of a toast.
            int times = SharedPrefsUtils.getInt(controlKey);
            switch (times) {
                default:
                    message = MessageFormat.format(getString(R.string.control_car_tips_1), message);
                    SharedPrefsUtils.putInt(controlKey, 1);
                    showToastText(message);
                    break;
                case 1:
                    message = MessageFormat.format(getString(R.string.control_car_tips_2), message);
                    SharedPrefsUtils.putInt(controlKey, 2);
                    showToastText(message);
                    break;
                case 2:
                    message = MessageFormat.format(getString(R.string.control_car_tips_3), message);
                    showCallDialog(message);
                    break;
            }
        }
    }

    /**
     * Two-button prompt (cancel, support) used once failures reach the third step.
     */
    private void showCallDialog(String message) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleVisible(false).
                setContentText(message).setContentGravity(1).
                setButtonTexts(getString(R.string.text_cancel), getString(R.string.support)).showAnim(new com.flyco.a.h.d()).show();
        dialog.setButtonListeners(new OnBtnClickL[]{});
    }

    /**
     * Neither the back key nor a touch outside can close this prompt.
     */
    private void showOrderEndedDialog() {
        CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleVisible(false)
                .setContentText("订单已取消或已完成，请返回")
                .setContentGravity(1)
                .setButtonTexts(getString((R.string.text_know)))
                .showAnim(new com.flyco.a.h.d())
                .show();
        dialog.setButtonListeners(new OnBtnClickL[]{});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling begins with no delay and repeats every 60 TimeTaskHelp units. It restarts each
        // time the screen comes back, because onPause cancels it.
        refreshTimer.startRepeating(0, 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both timers stop while the screen is hidden. The usage display moves again only when
        // showCountdown is called again.
        countdownTimer.cancel();
        refreshTimer.cancel();
    }

    /**
     * Renders three independent sections from one snapshot: car, order and lock. An order whose
     * status is not "3" ends the method early, so the lock section is left untouched.
     */
    @Override
    public void showUsingCar(UsingCarInfo usingCarInfo) {
        //车辆信息
        UsingCarInfo.CarInfoBean carInfo = usingCarInfo.getCarInfo();
        if (carInfo != null) {
            CarBean car = carInfo.getCar();
            if (car != null) {
                //车型名
                String ccName = car.getCcName();
                tvCarName.setText(TextUtils.isEmpty(ccName) ? "" : ccName);
                String plateNumber = car.getPlateNumber();
                //车牌号
                tvCarNum.setText(TextUtils.isEmpty(plateNumber) ? "" : plateNumber);
                //续航
                String remainMileage = car.getRemainMileage();
                // toOneDecimal formats the remaining-mileage string before it is shown.
                tvEndurance.setText("" + DecimalUtils.toOneDecimal(remainMileage) + "");

                // selectUrl picks between the car's detail image and its category image, with a
                // placeholder drawable while loading.
                ImageLoader.load(this, ImageUrlUtils.selectUrl(carInfo.getCar().getDetailImgUrl(), carInfo.getCarCategory().getImageUrl()), ivCar, R.mipmap.car_default_big);
                // Keeps later commands aimed at this car's VIN rather than the one in the intent.
                vinCode = car.getVinCode();
            }
        }

        //订单信息
        UsingCarInfo.OrderInfoBean orderInfo = usingCarInfo.getOrderInfo();
        if (orderInfo != null) {
            //判断订单status
            String status = orderInfo.getStatus();
            // Only status "3" keeps the screen live. Any other status shows the blocking dialog
            // and skips cost, timer and lock updates.
            if (!status.equals("3")) {
                showOrderEndedDialog();
                return;
            }

            //消费金额
            String total = orderInfo.getTotal();
            tvCurrentCost.setText(TextUtils.isEmpty(total) ? "0.0" : total);
            orderId = orderInfo.getOrderId();
            setTitle(getString(R.string.using_car_title));
            tvEndRoute.setEnabled(true);

            //判断是否是接驳
            if (orderInfo.getIsRelayOrTravel() == 0) {
                relayStatus = -1;
                ivParkingLock.setEnabled(true);
            } else {
                //接驳订单判断接驳装状态
                relayStatus = orderInfo.getRelayStatus();

                // Relay status 1 or 2 disables the parking-lock button, and the end-route tap
                // shows a notice instead. ArrivedFlg 2 additionally swaps the title.
                if (orderInfo.getRelayStatus() == 1 || orderInfo.getRelayStatus() == 2) {
                    ivParkingLock.setEnabled(false);

                    if (orderInfo.getArrivedFlg() == 2) {
                        setTitle(getString(R.string.wait_for_relay_title));
                    }

                } else {
                    ivParkingLock.setEnabled(true);
                }

            }

            //用车时间显示
            String serviceTime = orderInfo.getServiceTime();
            // A null or unparseable serviceTime leaves 0, so the usage count-up starts from zero.
            long timer = 0;
            try {
                timer = Long.parseLong(serviceTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            showCountdown(timer);
        }

        //锁车信息
        UsingCarInfo.LockInfoBean lockInfo = usingCarInfo.getLockInfo();
        // A positive remaining time means a lowered lock is still held. For example "120" switches
        // to the lowered icon and text, sets lockState to 1, stores spaceId and counts 120 down. A
        // value of 0 or less resets everything.
        if (lockInfo != null && lockInfo.getRemainingTime() != null) {
            int remainingTime = Integer.valueOf(lockInfo.getRemainingTime());
            if (remainingTime > 0) {
                ivParkingLock.setImageResource(R.drawable.selector_parking_lock1);
                tvParkingLock.setText(getString(R.string.control_car_parking_lock_1));
                lockState = 1;
                spaceId = lockInfo.getSpaceId();
                if (parkingCountdownTimer != null) {
                    parkingCountdownTimer.startCountDown(remainingTime, TimeTaskHelp.TimeFormatType.TIME_TYPE_VALUE);
                }
            } else {
                ivParkingLock.setImageResource(R.drawable.selector_parking_lock);
                tvParkingLock.setText(getString(R.string.control_car_parking_lock));
                lockState = 0;
                if (parkingCountdownTimer != null)
                    parkingCountdownTimer.cancel();
                tvParkingLockCountDown.setVisibility(View.GONE);
            }
        } else {
            ivParkingLock.setImageResource(R.drawable.selector_parking_lock);
            tvParkingLock.setText(getString(R.string.control_car_parking_lock));
            lockState = 0;
            tvParkingLockCountDown.setVisibility(View.GONE);
            if (parkingCountdownTimer != null)
                parkingCountdownTimer.cancel();

        }
    }

    @Override
    public void showCountdown(long timer) {
        // Counts up from the elapsed value. Ticks go to onTick, which writes tvUsingTime.
        countdownTimer.startCountUp(timer);
    }

    @Override
    public void onLockDown() {
        //跳转到客服电话
        PhoneUtils.dial(this, getString(R.string.server_phone));
        AnalyticsUtils.recordEvent(this, R.string.C_030601);
    }

    @Override
    public void showLockSuccess() {
        //跳转到事故处理页面
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        // The page is started with NEW_TASK, as showProgress does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "");
        intent.putExtra("url", WebUrls.HELP_SGSB_URL);
        startActivity(intent);

    }

    /**
     * Lets the presenter read the flag set from the intent or by setLockEnabled.
     */
    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLockEnabled(boolean enabled) {
        locked = enabled;
    }

    @Override
    public void showProgress() {
        //跳转到问题上报页面
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "");
        intent.putExtra("url", WebUrls.HELP_GZSB_URL);
        startActivity(intent);

    }

    /**
     * 显示控车弹窗
     */
    private void showControlDialog(int type, String text, boolean isLong) {
        switch (type) {
            case 1000:
                openDoorDialog = new LoadingDialog(this);
                openDoorDialog.showWithMessage(text, isLong);
                break;
            case 1001:
                closeDoorDialog = new LoadingDialog(this);
                closeDoorDialog.showWithMessage(text, isLong);
                break;
            case 1004:
                lightDialog = new LoadingDialog(this);
                lightDialog.showWithMessage(text, isLong);
                break;
            case 1008:
                trunkDialog = new LoadingDialog(this);
                trunkDialog.showWithMessage(text, isLong);
                break;
        }
    }

    /**
     * 隐藏控车弹窗
     */
    private void dismissControlDialog(int type) {
        // A field is nulled only when its dialog was showing. A dialog that is already gone leaves
        // its reference in place.
        switch (type) {
            case 1000:
                if (openDoorDialog != null && openDoorDialog.isShowing()) {
                    openDoorDialog.dismiss();
                    openDoorDialog = null;
                }
                break;
            case 1001:
                if (closeDoorDialog != null && closeDoorDialog.isShowing()) {
                    closeDoorDialog.dismiss();
                    closeDoorDialog = null;
                }
                break;
            case 1004:
                if (lightDialog != null && lightDialog.isShowing()) {
                    lightDialog.dismiss();
                    lightDialog = null;
                }
                break;
            case 1008:
                if (trunkDialog != null && trunkDialog.isShowing()) {
                    trunkDialog.dismiss();
                    trunkDialog = null;
                }
                break;
        }
    }

    @Override
    public void showStatus(int type) {
        //结束本次计时器重新计时
        switch (type) {
            case 1000:
                ivOpenDoor.setEnabled(false);
                showControlDialog(type, getString(R.string.control_car_open_door), true);
                // Each timer is built once with a fixed listener and reused on later taps, with
                // startCountDown restarting it.
                if (openDoorTimer == null) {
                    openDoorTimer = new TimeTaskHelp();
                    openDoorTimer.setListener(new TimeTaskHelp.CountdownListener() {
                        @Override
                        public void onTick(String time) {

                        }

                        @Override
                        public void onFinish() {
                            showCode(1000);
                        }
                    });
                }
                // The timer starts before the request so that the timeout covers the whole
                // request.
                openDoorTimer.startCountDown(timeoutSeconds);
                presenter.updateStatus(type, vinCode);
                break;
            case 1001:
                ivCloseDoor.setEnabled(false);
                showControlDialog(type, getString(R.string.control_car_close_door), true);
                if (closeDoorTimer == null) {
                    closeDoorTimer = new TimeTaskHelp();
                    closeDoorTimer.setListener(new TimeTaskHelp.CountdownListener() {
                        @Override
                        public void onTick(String time) {

                        }

                        @Override
                        public void onFinish() {
                            showCode(1001);
                        }
                    });
                }
                closeDoorTimer.startCountDown(timeoutSeconds);
                presenter.updateStatus(type, vinCode);
                break;
            case 1004:
                ivLight.setEnabled(false);
                showControlDialog(type, getString(R.string.control_car_flashing_light), true);
                if (lightTimer == null) {
                    lightTimer = new TimeTaskHelp();
                    lightTimer.setListener(new TimeTaskHelp.CountdownListener() {
                        @Override
                        public void onTick(String time) {

                        }

                        @Override
                        public void onFinish() {
                            showCode(1004);
                        }
                    });
                }
                lightTimer.startCountDown(timeoutSeconds);
                presenter.updateStatus(type, vinCode);
                break;
            case 1008:
                ivOpenTrunk.setEnabled(false);
                showControlDialog(type, getString(R.string.control_car_open_trunk), true);
                if (trunkTimer == null) {
                    trunkTimer = new TimeTaskHelp();
                    trunkTimer.setListener(new TimeTaskHelp.CountdownListener() {
                        @Override
                        public void onTick(String time) {

                        }

                        @Override
                        public void onFinish() {
                            showCode(1008);
                        }
                    });
                }
                trunkTimer.startCountDown(timeoutSeconds);
                presenter.updateStatus(type, vinCode);
                break;
            default:
                break;
        }

    }

    @Override
    public void showCode(int type) {
        //结束本次计时器
        dismissControlDialog(type);
        switch (type) {
            case 1000:
                ivOpenDoor.setEnabled(true);
                if (openDoorTimer != null)
                    openDoorTimer.cancel();
                break;
            case 1001:
                ivCloseDoor.setEnabled(true);
                if (closeDoorTimer != null)
                    closeDoorTimer.cancel();
                break;
            case 1004:
                ivLight.setEnabled(true);
                if (lightTimer != null)
                    lightTimer.cancel();
                break;
            case 1008:
                ivOpenTrunk.setEnabled(true);
                if (trunkTimer != null)
                    trunkTimer.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentText(message)
                .setContentGravity(1)
                .showAnim(new f())
                .setButtonTexts(getString((R.string.text_know)))
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideProgress() {
        lockState = 0;
        ivParkingLock.setEnabled(true);
        ivParkingLock.setImageResource(R.drawable.selector_parking_lock);
        tvParkingLock.setText(getString(R.string.control_car_parking_lock));
        if (parkingCountdownTimer != null)
            parkingCountdownTimer.cancel();
        if (tvParkingLockCountDown != null)
            tvParkingLockCountDown.setVisibility(View.GONE);
    }

    @Override
    public void showPreDownLock(PreDownLockEntity entity) {
        //显示下锁提示
        ParkingLockRecommendAdapter adapter = new ParkingLockRecommendAdapter(activity, entity.getStations(), new ParkingLockRecommendAdapter.OnNavigateListener() {
            @Override
            public void onNavigate(double lat, double lon) {
                if (!MapUtils.startNavigationApp(activity, lat, lon)) {
                    showToastText("没有可用的导航应用");
                }

                AnalyticsUtils.recordEvent(activity, R.string.C_050104);
            }
        });

        ParkingLockDialogs.showStationsDialog(activity, adapter);
    }

    private void setParkingLockEnabled(boolean b) {
        ivParkingLock.setEnabled(b);
    }


    @Override
    public void showPreLockResult(PreDownLockEntity entity) {
        int number = 0;

        if (entity.getStations() != null && entity.getStations().size() > 0) {
            number = entity.getStations().get(0).getTotalParking();
            statId = entity.getStations().get(0).getStatId();
        }

        ParkingLockDialogs.showLockDownDialog(activity, number, new PreDownTipsAdapter(activity, entity.getLockDownTips()), new LockDownConfirmDialog.OnLockDownConfirmListener() {
            @Override
            public void onConfirm() {
                // lockState goes to 0 before the submit, so the display state is already reset
                // when the presenter answers.
                lockState = 0;
                presenter.submitLock(orderId, statId);
                AnalyticsUtils.recordEvent(activity, R.string.C_050103);
            }
        });


    }


    @Override
    public void showLockFail() {

        ParkingLockDialogs.showLockFailDialog(activity);
    }

    @Override
    public void showLockTimeout() {
        startBluetoothScan();
        showProgressDialog("", false);
        beaconScanner.startScan(10);

    }


    @Override
    public void showDownLock(DownLockEntity entity) {
        lockState = 1;
        spaceId = entity.getSpaceId();
        setParkingLockEnabled(true);
        ivParkingLock.setImageResource(R.drawable.selector_parking_lock1);
        tvParkingLock.setText(getString(R.string.control_car_parking_lock_1));
        ParkingLockDialogs.dismissDialog();//dismiss prompt
        if (entity.getRemainingTime() != null)
            parkingCountdownTimer.startCountDown(Long.valueOf(entity.getRemainingTime()), TimeTaskHelp.TimeFormatType.TIME_TYPE_VALUE);

    }

    @Override
    public void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        setParkingLockEnabled(true);
    }

    /**
     * All taps go through throttled listeners, so rapid repeats do not stack commands.
     */
    private void setupClickListeners() {
        ClickUtils.setOnThrottledClick(ivLight, new ClickUtils.Action() {
            @Override
            public void perform() {
                showStatus(1004);
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030602);
            }
        });

        ClickUtils.setOnThrottledClick(ivOpenDoor, new ClickUtils.Action() {
            @Override
            public void perform() {
                showStatus(1000);
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030603);

            }
        });

        ClickUtils.setOnThrottledClick(ivCloseDoor, new ClickUtils.Action() {
            @Override
            public void perform() {
                showStatus(1001);
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030604);
            }
        });

        ClickUtils.setOnThrottledClick(ivOpenTrunk, new ClickUtils.Action() {
            @Override
            public void perform() {
                showStatus(1008);
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030605);
            }
        });

        ClickUtils.setOnThrottledClick(tvReportAccident, new ClickUtils.Action() {
            @Override
            public void perform() {
                showLockSuccess();
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030606);
            }
        });

        ClickUtils.setOnThrottledClick(tvReportException, new ClickUtils.Action() {
            @Override
            public void perform() {
                showProgress();
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_030607);
            }
        });
        ClickUtils.setOnThrottledClick(tvEndRoute, new ClickUtils.Action() {
            @Override
            public void perform() {
                // Relay status 1 or 2 shows the return-car notice. Any other value opens the
                // return screen with the current orderId.
                if (relayStatus == 1 || relayStatus == 2) {
                    CommonDialog dialog = new CommonDialog(UsingCarActivity.this, CommonDialog.DialogType.ONE);
                    dialog.setTitleVisible(false)
                            .setContentText(getString(R.string.return_car_tips1))
                            .setContentGravity(1)
                            .showAnim(new f())
                            .setButtonTexts(getString((R.string.text_know)))
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    Intent intent = new Intent(UsingCarActivity.this, ReturnCarActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("", vinCode);
                    startActivity(intent);
                }

            }
        });

        // This one timer is shared by showUsingCar, showDownLock and hideProgress. Ticks show the
        // formatted remaining time, and finishing hides the text.
        parkingCountdownTimer = new TimeTaskHelp();
        parkingCountdownTimer.setListener(new TimeTaskHelp.CountdownListener() {
            @Override
            public void onTick(String time) {
                if (tvParkingLockCountDown != null) {
                    tvParkingLockCountDown.setVisibility(View.VISIBLE);
                    tvParkingLockCountDown.setText(String.format(getString(R.string.parking_lock_count_down), time));
                }
            }

            @Override
            public void onFinish() {
                if (tvParkingLockCountDown != null)
                    tvParkingLockCountDown.setVisibility(View.GONE);
            }
        });
        ClickUtils.setOnThrottledClick(ivParkingLock, new ClickUtils.Action() {
            @Override
            public void perform() {
                // With Bluetooth off, the prompt is shown and nothing is submitted, though the tap
                // is still recorded.
                if (checkBluetoothEnabled()) {
                    // If no answer has already done so, the guard re-enables the button and closes
                    // the progress dialog after 30.
                    if (lockDownTimer == null) {
                        lockDownTimer = new TimeTaskHelp();
                        lockDownTimer.setListener(new TimeTaskHelp.CountdownListener() {
                            @Override
                            public void onTick(String time) {

                            }

                            @Override
                            public void onFinish() {
                                if (ivParkingLock != null)
                                    ivParkingLock.setEnabled(true);
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                lockDownTimer.cancel();
                            }
                        });
                    }
                    lockDownTimer.startCountDown(timeoutSeconds);
                    // Sends the request that matches the current lockState, so the same button
                    // lowers or releases.
                    submitParkingLock(lockState);
                }
                AnalyticsUtils.recordEvent(UsingCarActivity.this, R.string.C_050101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 37:
                    submitParkingLock(lockState);
                    break;
                case 1354: //订单结束
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTick(String time) {
        //用车时间显示
        tvUsingTime.setText(time);
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beaconScanner != null) {
            beaconScanner.stop();
            beaconScanner = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (lightTimer != null) {
            lightTimer.cancel();
            lightTimer = null;
        }
        if (openDoorTimer != null) {
            openDoorTimer.cancel();
            openDoorTimer = null;
        }
        if (closeDoorTimer != null) {
            closeDoorTimer.cancel();
            closeDoorTimer = null;
        }
        if (trunkTimer != null) {
            trunkTimer.cancel();
            trunkTimer = null;
        }
        clearControlCarKeys();
    }

    /**
     * The four keys match the command types 1004, 1000, 1001 and 1008 used by
     * handleControlCarResult.
     */
    private void clearControlCarKeys() {
        SharedPrefsUtils.remove("control_car_key1004");
        SharedPrefsUtils.remove("control_car_key1000");
        SharedPrefsUtils.remove("control_car_key1001");
        SharedPrefsUtils.remove("control_car_key1008");
    }

    /**
     * Shows progress and disables the button before sending. State 0 sends a full submit with
     * empty beacon fields, state 1 sends statId and spaceId, and other values submit nothing.
     */
    private void submitParkingLock(int state) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.showWithMessage(getString(R.string.execution), false);
        ivParkingLock.setEnabled(false);
        switch (state) {
            case 0:
                presenter.submitLockFull(orderId, "", "", "");
                break;
            case 1:
                presenter.submitLockWithCode(orderId, statId, spaceId);
                break;
            default:
                break;
        }

    }

    /**
     * Returns false, and shows a two-button prompt, when Bluetooth is off.
     */
    private boolean checkBluetoothEnabled() {
        if (!BeaconScanner.isBluetoothEnabled(activity)) {
            String message = getString(R.string.open_bluetooth_parking_lock);
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleVisible(false).
                    setContentText(message).setContentGravity(1).
                    setButtonTexts(getString(R.string.text_back), getString(R.string.text_open)).showAnim(new com.flyco.a.h.d()).show();
            dialog.setButtonListeners(new OnBtnClickL[]{});
            return false;
        }
        return true;
    }

    /**
     * A found beacon stops the scan and sends a full submit with its uuid, major and minor as
     * strings. Finishing, finding nothing or an error only closes the progress dialog, with a
     * notice or toast for the last two.
     */
    private void startBluetoothScan() {
        beaconScanner = new BeaconScanner(this, new BeaconScanner.OnBluetoothScanListener() {
            @Override
            public void onBeaconFound(BeaconScanner.Beacon beacon) {
                dismissProgressDialog();
                beaconScanner.stop();
                presenter.submitLockFull(orderId, beacon.uuid, String.valueOf(beacon.major), String.valueOf(beacon.minor));
            }

            @Override
            public void onScanFinished(List<BeaconScanner.Beacon> beaconList) {
                dismissProgressDialog();
            }

            @Override
            public void onNoBeacon() {
                dismissProgressDialog();
                CommonDialog dialog = new CommonDialog(UsingCarActivity.this, CommonDialog.DialogType.ONE);
                dialog.setTitleVisible(false)
                        .setContentText("未检测到手机蓝牙信号，请\n移动位置避开遮挡物后再试")
                        .setContentGravity(1)
                        .showAnim(new com.flyco.a.c.a())
                        .setButtonTexts(getString(R.string.text_know))
                        .show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onScanError(String errorMsg) {
                dismissProgressDialog();
                showToastText(errorMsg);
            }
        });

    }

    /**
     * Command results arrive as EventControlCar. Each one updates the failure messages first and
     * then runs showCode for that type.
     */
    private void subscribeEvents() {
        subscribeEvent(EventControlCar.class, new EventCallback<EventControlCar>() {
            @Override
            public void onEvent(EventControlCar data) {
                if (data != null) {
                    handleControlCarResult(data.getResult(), data.getControlCarType());
                    showCode(data.getControlCarType());
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });

        subscribeEvent(Integer.class, new EventCallback<Integer>() {
            @Override
            public void onEvent(Integer data) {
                // The Integer is unboxed for the comparison, so any published value of 1354 closes
                // the screen.
                if (data == 1354) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
