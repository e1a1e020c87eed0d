/*
 * Shows a car-inspection screen where each part on a ValidateCarLayout displays its photo count,
 * and lets the user confirm the inspection. restoreState reads vinCode and isRelay from the
 * intent, binds the views and wires the clicks. loadData then sets up the countdown, calls the
 * presenter, positions the layout and subscribes to photo beans. Tapping a part opens
 * VehicleViewPicturesActivity with that part's bean, and beans of that type coming back through
 * the subscription update the layout. In relay mode there is no countdown and no door opening;
 * result 111 means time ran out and 222 means the inspection was submitted.
 */
package cn.com.welrafen.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.ValidateCarContract;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;
import cn.com.welrafen.order.presenter.VehicleCheckPresenter;
import cn.com.welrafen.ui.order.dialog.ValidateCarGuideDialog;
import cn.com.welrafen.ui.order.views.ValidateCarLayout;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.PrefsHelper;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.utils.time.TimeTaskHelp;

import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 验车
 */
public class ValidateTheCarActivity extends BaseActivity<VehicleCheckPresenter> implements View.OnClickListener, ValidateCarContract.View2, TimeTaskHelp.CountdownListener {
    ValidateCarLayout carLayout;
    LinearLayout mLrTop;
    List<ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> imageInfos;
    private ImageView closeImage;//关闭
    private TextView mTvUpdateTime;//上一次更新时间
    private Button submitButton;//提交
    private TextView mTvPutCarSurplusTime;//放车倒计时
    /**
     * Comes from the surplusTime extra in loadData, and is -1 when the extra is absent; it is
     * passed straight to the countdown.
     */
    private int submitImagesTimeout;//剩余时间
    /**
     * Created only when isRelay is false, so it stays null in relay mode; onDestroy checks for
     * that.
     */
    private TimeTaskHelp taskHelp;
    private String vinCode; //车辆编号
    /**
     * Also decides which presenter method submit calls and the isOpenDoor flag passed to
     * UsingCarActivity.
     */
    private boolean isRelay;//true时不开门、不倒计时

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_the_car;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        getLeftTime();
        bindViews();
        setListener();
    }

    /**
     * With no intent, vinCode stays null and isRelay stays false, so the screen runs the non-relay
     * flow.
     */
    private void getLeftTime() {

        Intent intent = getIntent();
        if (intent != null) {
            vinCode = intent.getStringExtra("vinCode");
            isRelay = intent.getBooleanExtra("isRelay", false);
        }
    }

    private void bindViews() {
        closeImage = (ImageView) findViewById(R.id.img_close);
        mLrTop = (LinearLayout) findViewById(R.id.top_layout);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        mTvPutCarSurplusTime = (TextView) findViewById(R.id.tv_put_car_surplus_time);
        submitButton = (Button) findViewById(R.id.btn_submit);
        carLayout = (ValidateCarLayout) findViewById(R.id.validate_car_layout);
    }

    private void setListener() {
        closeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        carLayout.setOnCarPartClickListener(new ValidateCarLayout.OnCarPartClickListener() {
            @Override
            public void onCarPartClick(ValidateCarLayout.CarPart c) {
                // The bean's location is set to the tapped part's image name, so the bean sent
                // back from VehicleViewPicturesActivity carries the key that putImageInfo stores
                // under. It travels as the imgList extra, which that activity reads as a
                // Parcelable.
                ValiDateTheCarHistoryInfoResultJson.ImageInfosBean bean = carLayout.getImageInfo(c.getImageName());
                bean.setImageLocation(c.getImageName());
                ValidateTheCarActivity.this.startActivity(new Intent(activity, VehicleViewPicturesActivity.class)
                        .putExtra("imgList", bean));
            }
        });
    }

    /**
     * Uses views bound in restoreState, so it relies on that method having run first.
     */
    @Override
    protected void loadData() {
        submitImagesTimeout = getIntent().getIntExtra("surplusTime", -1);
        if (isRelay) {
            submitButton.setText("确认无误");
        } else {
            submitButton.setText("确认无误并开门");
        }
        if (!isRelay) {
            taskHelp = new TimeTaskHelp();
            taskHelp.startCountDown(submitImagesTimeout);
            taskHelp.setListener(this);
        } else {
            mTvPutCarSurplusTime.setVisibility(View.INVISIBLE);
        }

        presenter.submitImages();

        adjustCarLayoutOffset();

        subscribeImageEvents();

        showGuideDialog();
    }

    private void adjustCarLayoutOffset() {
        // Posting defers the read until mLrTop has been laid out; read earlier, its measured
        // height could still be zero. With a top bar measuring 120 px, initLayout gets 120 plus 90
        // dp converted to pixels.
        mLrTop.post(new Runnable() {
            @Override
            public void run() {
                int topHeight = mLrTop.getMeasuredHeight();
                carLayout.initLayout(topHeight + DensityUtils.dpToPx(activity, 90.0F));
            }
        });
    }

    private void showGuideDialog() {
        // This method only reads the shown flag; nothing here sets it.
        if (!PrefsHelper.getInstance().isValidateCarShown()) {
            carLayout.post(new Runnable() {
                @Override
                public void run() {
                    int parts[] = new int[2];
                    carLayout.getLocationOnScreen(parts);
                    // The screen y minus the status bar height gives the layout's offset within
                    // the content area. For example, a layout at y 300 with a 60 px status bar
                    // gives 240.
                    int top = parts[1];
                    new ValidateCarGuideDialog(ValidateTheCarActivity.this, R.style.AppCompat_Dialog, top - (int) Constants.statusBarHeight).show();
                }
            });
        }
    }

    @Override
    public void showValidateResult(ValiDateTheCarHistoryInfoResultJson result) {
        // An empty update time leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(result.getUpdateTime())) {
            mTvUpdateTime.setText("上一次更新：" + result.getUpdateTime());
            mTvUpdateTime.setVisibility(View.VISIBLE);
        }
        imageInfos = result.getImageInfos();
        for (int i = 0; i < imageInfos.size(); i++) {
            ValiDateTheCarHistoryInfoResultJson.ImageInfosBean bean = imageInfos.get(i);
            // Each bean is stored under its image location, and that location's damage count is
            // the size of its photo list.
            carLayout.putImageInfo(bean.getImageLocation(), bean);
            carLayout.setDamageCount(bean.getImageLocation(), bean.getImageNativeList().size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                AnalyticsUtils.recordEvent(activity, R.string.C_030501);//验车-关闭按钮
                finish();
                break;
            case R.id.btn_submit:
                if (isRelay) {
                    // Relay mode and the normal flow call different presenter methods with the
                    // same carLayout.getNewMap() argument; the analytics event is recorded after
                    // either one.
                    presenter.showImageDetails(carLayout.getNewMap());
                } else {
                    presenter.showImages(carLayout.getNewMap()); //验车
                }
                AnalyticsUtils.recordEvent(activity, R.string.C_030502);//验车-确认无误并开门
                break;
        }
    }

    /**
     * 接收照片实体
     */
    public void subscribeImageEvents() {
        // Receives ImageInfosBean objects, the type VehicleViewPicturesActivity posts through
        // RxBusHelper. A bean whose photo list is null or empty is ignored, so clearing every
        // photo of a part leaves its stored info and count unchanged. Errors are dropped.
        subscribeEvent(ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.class, new EventCallback<ValiDateTheCarHistoryInfoResultJson.ImageInfosBean>() {
            @Override
            public void onEvent(ValiDateTheCarHistoryInfoResultJson.ImageInfosBean imageInfo) {
                if (null != imageInfo.getImageNativeList() && imageInfo.getImageNativeList().size() > 0) {
                    carLayout.putImageInfo(imageInfo.getImageLocation(), imageInfo);
                    carLayout.setCurrentDamageCount(imageInfo.getImageNativeList().size());
                    carLayout.putNewImageInfo(imageInfo.getImageLocation(), imageInfo);
                }
            }

            @Override
            public void onError(Throwable cause) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskHelp != null) {
            taskHelp.cancel();
        }
    }

    @Override
    public void onTick(String msecond) {
        // Shows the countdown text exactly as the listener supplies it.
        mTvPutCarSurplusTime.setText("剩余时间" + msecond);
    }

    @Override
    public void onFinish() {
        // Back and outside touches cannot dismiss this dialog, so its single button is the only
        // exit; that button returns result 111 and closes the screen.
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleText("订单已取消")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("原因:超时未取车")
                .setButtonTexts(new String[]{getString(R.string.text_know)}).dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                setResult(111);
                finish();
            }
        }});

    }

    @Override
    public void clearImages() {//提交完成
        // isOpenDoor is the inverse of isRelay, so a relay inspection never asks UsingCarActivity
        // to open the door. Result 222 tells the caller the inspection finished.
        startActivity(new Intent(activity, UsingCarActivity.class)
                .putExtra("isOpenDoor", !isRelay)
                .putExtra("vinCode", vinCode));
        setResult(222);
        finish();
    }
}
