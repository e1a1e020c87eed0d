/*
 * Shows the screen for a relay the user has started and is waiting on. The presenter answers
 * through showRelayDetail, which fills the header views, caches a copy of the demand on the user
 * held by SearchHistoryModel and builds the two-tab pager, or through showEmpty when no partner
 * was found. Cancelling goes through a confirmation dialog and the presenter, whose
 * onRelayCanceled callback closes this screen and opens the cancel-cause screen with the stored
 * relay id. The voice switch reads and writes a flag on that same cached user, and an
 * EventRelayCancel bus event triggers presenter.cancelRelay only while this screen is in front.
 */
package cn.com.welrafen.ui.relay.my;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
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

/**
 * 接力返回界面
 */

public class MyRelayReturnActivity extends BaseActivity<MyRelayPresenter> implements CompoundButton.OnCheckedChangeListener, MyRelayContract.MyRelayView {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_text)
    TextView tvTipText;
    @BindView(R.id.iv_my_picture)
    CircleImageView ivMyPicture;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;
    @BindView(R.id.tv_my_address_range)
    TextView tvMyAddressRange;
    @BindView(R.id.tv_my_time)
    TextView tvMyTime;
    @BindView(R.id.tv_my_time_range)
    TextView tvMyTimeRange;
    @BindView(R.id.switch_relay_voice)
    Switch switch_relay_voice;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager_relay)
    ViewPager viewpagerRelay;
    @Inject
    RelayPagerAdapter adapter;
    /**
     * Set only by showRelayDetail; onRelayCanceled reads its id, so a detail must have arrived
     * before a cancel callback.
     */
    private MyRelayDetail relayDetail;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_relay_return_title));
        setMenuButton(getString(R.string.cancel_relay), cancelClickListener);
        // The switch is set before the listener is attached, so restoring the saved value does not
        // fire onCheckedChanged and write the same flag back.
        switch_relay_voice.setChecked(SearchHistoryModel.getInstance().getUser().isRelaySpeechSwitch());
        switch_relay_voice.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        presenter.finishRelay();
        registerCancelEvent();
    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_relay_return;
    }

    /**
     * Menu-button handler that shows a two-button confirmation which tapping outside or pressing
     * back cannot close; the first button has no listener, and only the second calls
     * presenter.loadRelay.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CommonDialog dialog = new CommonDialog(MyRelayReturnActivity.this, CommonDialog.DialogType.TWO);
            dialog.setTitleVisible(false)
                    .setContentGravity(Gravity.CENTER_HORIZONTAL)
                    .setContentText("确定取消接力？")
                    .setButtonTexts(new String[]{"取消", "确定"})
                    .dismissAnim(null)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    presenter.loadRelay();
                }
            }});
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the new state straight onto the cached user entity, the same object restoreState
        // read it from.
        SearchHistoryModel.getInstance().getUser().setRelaySpeechSwitch(isChecked);

    }

    @Override
    public void onRelayCanceled() {
        // Finishes first, then starts the cancel-cause screen with the id of the last detail
        // shown, passed as the extra "relayId".
        finish();
        startActivity(new Intent(this, CancelOrderCauseCarActivity.class)
                .putExtra("relayId", relayDetail.getId()));
    }

    @Override
    public void showRelayDetail(MyRelayDetail myRelayDetail) {
        relayDetail = myRelayDetail;

        // Copies the sender's location, address, time, distance range, tips and time range into a
        // new MyRelayDemand and attaches it to the cached user together with relay status 1, so
        // code reading that user gets this demand.
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        MyRelayDemand relayDemand = new MyRelayDemand();
        relayDemand.setDistanceRange(myRelayDetail.getDistanceRange());
        relayDemand.setLat(myRelayDetail.getSenderLat());
        relayDemand.setLng(myRelayDetail.getSenderLng());
        relayDemand.setRelayAddress(myRelayDetail.getSenderAddress());
        relayDemand.setRelayTime(myRelayDetail.getSenderTime());
        relayDemand.setTips(myRelayDetail.getTips());
        relayDemand.setTimeRange(myRelayDetail.getTimeRange());
        user.setMyRelayDemand(relayDemand);
        user.setRelayStatus(1);

        // Gender 1 picks the boy marker, and any other value, such as 0 or 2, picks the girl
        // marker; the marker is passed to ImageLoader along with the sender image URL.
        int marker = (myRelayDetail.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker);
        ImageLoader.load(this, myRelayDetail.getSenderImgUrl(), ivMyPicture, marker);
        // Tips of 0 or less hide both the amount and its label; tips of 5, for example, show
        // MoneyUtils.format(5).
        if (myRelayDetail.getTips() > 0) {
            tvTip.setText(MoneyUtils.format(myRelayDetail.getTips()));
        } else {
            tvTip.setVisibility(View.GONE);
            tvTipText.setVisibility(View.GONE);
        }
        tvMyAddress.setText(myRelayDetail.getSenderAddress());
        tvMyAddressRange.setText(MapUtils.formatDistance(myRelayDetail.getDistanceRange()));
        tvMyTime.setText(TimeFormatter.formatTime(myRelayDetail.getSenderTime()));
        // The time range is shown in minutes, so 15 becomes "15分钟".
        tvMyTimeRange.setText(myRelayDetail.getTimeRange() + "分钟");
        setupViewPager(myRelayDetail.getId());
    }

    /**
     * Builds the two tab titles and hands the relay id to the adapter through setUserId before
     * attaching it, then links the TabLayout to the pager and selects index 1, the second (in-car)
     * tab.
     */
    private void setupViewPager(String relayId) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.return_car_user));
        titles.add(getString(R.string.in_car_user));
        adapter.setUserId(relayId);
        adapter.setTitles(titles);
        viewpagerRelay.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpagerRelay);
        viewpagerRelay.setCurrentItem(1);
    }

    private void registerCancelEvent() {
        subscribeEvent(EventRelayCancel.class, new EventCallback<EventRelayCancel>() {
            @Override
            public void onEvent(EventRelayCancel eventRelayCancel) {
                // The event is acted on only when this screen is the top activity of the front
                // task, so an instance in the background ignores it; onError is empty, so bus
                // errors are dropped.
                if (isTopActivity()) {
                    presenter.cancelRelay();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs presenter.cancelRelay every time the screen comes to the foreground, including the
        // first resume after creation.
        presenter.cancelRelay();
    }

    @Override
    public void showEmpty() {
        // Back and outside taps cannot close this dialog, and its dismiss callback finishes the
        // activity whenever the dialog closes; only the second button has a listener, which opens
        // MyRelayCancelActivity.
        final CommonDialog dialog = new CommonDialog(MyRelayReturnActivity.this, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("很抱歉，接力已超时，没有合适的接力用户")
                .setButtonTexts(new String[]{"知道了", "查看"})
                .dismissAnim(null)
                .setDismissCallback(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                })
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(MyRelayReturnActivity.this, MyRelayCancelActivity.class));
            }
        }});
    }

    /**
     * getRunningTasks(1) returns at most the front task; the result is true only when that task's
     * top activity has this class's fully qualified name, and false on a null or empty list.
     */
    private boolean isTopActivity() {
        String cmpNameTemp = this.getClass().getName();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        return runningTasks != null && runningTasks.size() > 0
                && cmpNameTemp.equals(runningTasks.get(0).topActivity.getClassName());
    }
}
