/*
 * Shows the user's running relay and the candidate users on two tabs, driven by MyRelayPresenter
 * through the MyRelayView callbacks. loadData calls presenter.finishRelay and subscribes to
 * EventRelayCancel. showRelayDetail then fills the header, mirrors the detail into the stored user
 * as a MyRelayDemand, and builds the pages, while showEmpty and onRelayCanceled end the screen.
 * The menu button asks for confirmation in a dialog before presenter.loadRelay. onResume, and each
 * cancel event that arrives while this screen is on top, call presenter.cancelRelay.
 */
package cn.com.welrafen.ui.relay.my;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;
import cn.com.welrafen.model.entity.rxbus.EventRelayCancel;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.MyRelayContract;
import cn.com.welrafen.presenter.relay.detail.MyRelayPresenter;
import cn.com.welrafen.ui.adapter.RelayPagerAdapter;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;

import com.flyco.dialog.listener.OnBtnClickL;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyRelayInActivity extends BaseActivity<MyRelayPresenter> implements MyRelayContract.MyRelayView {

    /**
     * Injected by the component call in initViews; setupPages gives it the relay id and the tab
     * titles before attaching it.
     */
    @Inject
    RelayPagerAdapter pagerAdapter;
    @BindView(R.id.iv_my_picture)
    CircleImageView ivMyPicture;
    @BindView(R.id.tv_tip_text)
    TextView tvTipText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;
    @BindView(R.id.tv_my_address_range)
    TextView tvMyAddressRange;
    @BindView(R.id.tv_my_time)
    TextView tvMyTime;
    @BindView(R.id.tv_my_time_range)
    TextView tvMyTimeRange;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager_relay)
    ViewPager viewpagerRelay;

    private MyRelayDetail relayDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_relay_in;
    }


    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_relay_in_title));
        // The menu button opens the confirmation dialog in cancelClickListener rather than
        // cancelling directly.
        setMenuButton(getString(R.string.cancel_relay), cancelClickListener);
    }

    @Override
    protected void loadData() {
        presenter.finishRelay();
        registerRelayCancelEvent();
    }

    /**
     * Closes this screen and opens CancelOrderCauseCarActivity with the relay id, so
     * showRelayDetail must already have stored relayDetail.
     */
    @Override
    public void onRelayCanceled() {
        finish();
        startActivity(new Intent(this, CancelOrderCauseCarActivity.class)
                .putExtra("relayId", relayDetail.getId()));
    }

    @Override
    public void showRelayDetail(MyRelayDetail relayDetail) {
        // Kept for onRelayCanceled, which reads its id.
        this.relayDetail = relayDetail;
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        // Copies the sender's side of the detail into a new MyRelayDemand on the stored user,
        // which is where MyRelayCancelActivity reads it later, and sets the relay status to 1.
        MyRelayDemand myRelayDemand = new MyRelayDemand();
        myRelayDemand.setDistanceRange(relayDetail.getDistanceRange());
        myRelayDemand.setLat(relayDetail.getSenderLat());
        myRelayDemand.setLng(relayDetail.getSenderLng());
        myRelayDemand.setRelayAddress(relayDetail.getSenderAddress());
        myRelayDemand.setRelayTime(relayDetail.getSenderTime());
        myRelayDemand.setTips(relayDetail.getTips());
        myRelayDemand.setTimeRange(relayDetail.getTimeRange());
        user.setMyRelayDemand(myRelayDemand);
        user.setRelayStatus(1);

        // A sender gender of 1 picks the boy marker; any other number picks the girl marker.
        int defaultImg = relayDetail.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
        ImageLoader.load(this, relayDetail.getSenderImgUrl(), ivMyPicture, defaultImg);

        // A tip of zero or less hides the amount and its label; nothing makes them visible again
        // if a later detail has a tip.
        if (relayDetail.getTips() > 0) {
            tvTip.setText(MoneyUtils.format(relayDetail.getTips()));
        } else {
            tvTip.setVisibility(View.GONE);
            tvTipText.setVisibility(View.GONE);
        }
        tvMyAddress.setText(relayDetail.getSenderAddress());
        tvMyAddressRange.setText(MapUtils.formatDistance(relayDetail.getDistanceRange()));
        tvMyTime.setText(TimeFormatter.formatTime(relayDetail.getSenderTime()));
        // For example, a time range of 15 shows as "15分钟".
        tvMyTimeRange.setText(relayDetail.getTimeRange() + "分钟");

        // The pages are rebuilt on every detail, so a repeated showRelayDetail resets the pager to
        // its first tab.
        setupPages(relayDetail.getId());
    }

    private void setupPages(String relayId) {
        List<String> pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.return_car_user));
        pageTitles.add(getString(R.string.in_car_user));

        // The adapter gets the relay id through setUserId; the order of the titles makes tab 0
        // return_car_user and tab 1 in_car_user.
        pagerAdapter.setUserId(relayId);
        pagerAdapter.setTitles(pageTitles);
        viewpagerRelay.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpagerRelay);

        viewpagerRelay.setCurrentItem(0);
    }

    @Override
    public void showEmpty() {
        // A two-button dialog that neither back nor an outside touch can cancel; its dismiss
        // callback finishes this screen.
        CommonDialog noRelayDialog = new CommonDialog(this, CommonDialog.DialogType.TWO);
        noRelayDialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText("很抱歉，接力已超时，没有合适的接力用户")
                .setButtonTexts(new String[]{"知道了", "查看"})
                .dismissAnim(null)
                .setDismissCallback(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
        noRelayDialog.setCanceledOnTouchOutside(false);
        noRelayDialog.setCancelable(false);
        // Only the second button gets a listener. It opens MyRelayCancelActivity without the
        // isPushCancel extra, so that screen shows the expired texts.
        noRelayDialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(MyRelayInActivity.this,
                        MyRelayCancelActivity.class));
            }
        });
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonDialog cancelDialog = new CommonDialog(MyRelayInActivity.this,
                    CommonDialog.DialogType.TWO);
            cancelDialog.setTitleVisible(false)
                    .setContentGravity(1)
                    .setContentText("确定取消接力？")
                    .setButtonTexts(new String[]{"取消", "确定"})
                    .dismissAnim(null)
                    .show();
            cancelDialog.setCanceledOnTouchOutside(false);
            cancelDialog.setCancelable(false);
            // Only the second (confirm) button acts, calling presenter.loadRelay; the first has no
            // listener here.
            cancelDialog.setButtonListeners(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    presenter.loadRelay();
                }
            });
        }
    };

    private void registerRelayCancelEvent() {//接力被取消时刷新
        subscribeEvent(EventRelayCancel.class, new EventCallback<EventRelayCancel>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onEvent(EventRelayCancel event) {
                // Events that arrive while another activity is on top are ignored; onResume calls
                // cancelRelay when the user comes back.
                if (isCurrentTopActivity()) {
                    presenter.cancelRelay();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.cancelRelay();
    }

    //判断当前Activity是否是最上层的
    private boolean isCurrentTopActivity() {
        // Compares this class name with the top activity of the most recent task; a null or empty
        // task list counts as not on top.
        String topActivityClassName = getClass().getName();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            if (topActivityClassName.equals(runningTaskInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
