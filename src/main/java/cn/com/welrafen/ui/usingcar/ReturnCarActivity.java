/*
 * Runs the return-car screen. A throttled tap on the return button checks Bluetooth, then scans
 * for a beacon and submits the first one found to ReturnCarPresenter, together with the order id
 * from the launching intent. If Bluetooth is off, a dialog offers to enable it, and
 * onActivityResult starts the scan once the user agrees. The contract callbacks showNoRecord,
 * which opens the order detail and closes this screen, and showReturnInfo, which shows a result
 * message, finish the flow. The scanner is created in loadData and stopped in onDestroy.
 */
package cn.com.welrafen.ui.usingcar;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.order.ReturnCarInfo;
import cn.com.welrafen.contract.ReturnCarContract;
import cn.com.welrafen.ordercontrol.ReturnCarPresenter;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.beacon.BeaconScanner;

import com.flyco.a.f.f;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 还车
 */
public class ReturnCarActivity extends BaseActivity<ReturnCarPresenter> implements ReturnCarContract.View2 {


    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;

    /**
     * Taken from the launching intent; it stays null when there is no intent or no "orderId"
     * extra, and that value is what gets submitted.
     */
    private String orderId;
    private BeaconScanner beaconScanner;
    /**
     * Limits submission to one per scan: startScan clears it, and the first beacon found sets it.
     */
    private boolean requested;
    private String extra;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_car;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.return_car_title));
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            extra = intent.getStringExtra("");
        }
        setupScanner();
        // ClickUtils throttles taps on the return button; each tap it lets through runs
        // finishReturn and then records an analytics event.
        ClickUtils.setOnThrottledClick(tvReturnCar, new ClickUtils.Action() {
            @Override
            public void perform() {
                finishReturn();
                AnalyticsUtils.recordEvent(ReturnCarActivity.this, R.string.C_030608);
            }
        });

    }

    private void setupScanner() {
        // Every callback dismisses the progress dialog that startScan shows, so the spinner ends
        // however the scan ends.
        beaconScanner = new BeaconScanner(this, new BeaconScanner.OnBluetoothScanListener() {
            @Override
            public void onBeaconFound(BeaconScanner.Beacon beacon) {
                Log.e("==onFindIBeacon==","1111111111111111111");
                dismissProgressDialog();
                // The scan is stopped and the flag is checked before submitting. If a second
                // beacon is reported after the first, for example two in one scan, requested is
                // already true, and only the first beacon's mac, major and minor reach the
                // presenter.
                beaconScanner.stop();
                if (requested) return;
                requested = true;
                presenter.submitReturn(orderId, beacon.mac, beacon.major, beacon.minor);
            }

            @Override
            public void onScanFinished(List<BeaconScanner.Beacon> foundIBeacons) {
                dismissProgressDialog();
            }

            // Only this outcome explains itself to the user, with a one-button dialog that
            // touching outside cannot close; onScanFinished just hides the spinner.
            @Override
            public void onNoBeacon() {
                dismissProgressDialog();
                CommonDialog dialog = new CommonDialog(ReturnCarActivity.this, CommonDialog.DialogType.ONE);
                dialog.setTitleVisible(false);
                dialog.setContentText("未检测到手机蓝牙信号，请\n移动位置避开遮挡物后再试");
                dialog.setContentGravity(1);
                dialog.showAnim(new com.flyco.a.c.a()).setButtonTexts(new String[]{getString(R.string.text_know)}).show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onScanError(String error) {
                // The scanner's error text is shown unchanged in a toast.
                dismissProgressDialog();
                showToastText(error);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Bluetooth enable request made in finishReturn; any other result
        // code, such as the user refusing, leaves the screen idle with no scan.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startScan();
            }
        }
    }

    @Override
    public void finishReturn() {
        // With Bluetooth on, the scan starts at once; otherwise a two-button dialog asks the user,
        // and its first button gets no listener here.
        if (BeaconScanner.isBluetoothEnabled(activity)) {
            startScan();
        } else {
            String content = getString(R.string.open_bluetooth_parking_lock);
            CommonDialog dialog = new CommonDialog(ReturnCarActivity.this);
            dialog.setTitleVisible(false).setContentText(content).setContentGravity(1)
                    .setButtonTexts(new String[]{getString(R.string.text_back), getString(R.string.text_open)}).showAnim(new d())
                    .show();
            // "打开" asks to switch Bluetooth on; onActivityResult scans once it is on (request 1).
            dialog.setButtonListeners(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                }
            });
        }
    }

    /**
     * Resets requested before each scan, so a retry after an earlier scan can submit again.
     */
    private void startScan() {
        showProgressDialog("", false);
        requested = false;
        beaconScanner.startScan(10);
    }

    @Override
    public void showNoRecord() {
        // Passes the same orderId on to the detail screen, posts an event on the bus, and finishes
        // so that back does not return here.
        startActivity(new Intent(this, OrderDetailActivity.class)
                .putExtra("orderId", orderId));
        RxBusHelper.post(1354);
        finish();
    }

    @Override
    public void showReturnInfo(ReturnCarInfo info) {
        // The info's result message is shown in a one-button dialog that touching outside cannot
        // close.
        CommonDialog dialog = new CommonDialog(ReturnCarActivity.this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false);
        dialog.setContentText(info.getResultMsg());
        dialog.setContentGravity(1);
        dialog.showAnim(new f()).setButtonTexts(new String[]{getString(R.string.text_know)}).show();
        dialog.setCanceledOnTouchOutside(false);
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // Only tv_cancel is bound to this method, and a tap on it acts like the back button.
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan and drops the scanner; the null check covers a destroy that
        // happens before loadData created it.
        if (beaconScanner != null) {
            beaconScanner.stop();
            beaconScanner = null;
        }
    }


}
