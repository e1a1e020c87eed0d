/*
 * Shows a relay that was cancelled by the other side or ran out of time, and lets the user publish
 * it again. restoreState reads the stored user from SearchHistoryModel. It fills the photo, tip,
 * address, distance and time rows from that user's MyRelayDemand, and picks the title and prompt
 * texts from the order status and the isPushCancel extra. The republish button opens
 * PublishRelayActivity with the same demand. This screen closes only when that activity returns
 * result code 100.
 */
package cn.com.welrafen.ui.relay.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;

/**
 * 接力已取消或已过期时的详情页，可重新发布
 */
public class MyRelayCancelActivity extends SimpleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_relay_cancel;
    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // When true, the prompts say the other party cancelled; when absent or false, they say the
        // order expired.
        boolean isPush = getIntent().getBooleanExtra("isPushCancel", false);
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        CircleImageView ivMyPicture = (CircleImageView) findViewById(R.id.iv_my_picture);
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        TextView tvTipText = (TextView) findViewById(R.id.tv_tip_text);
        TextView tvAddress = (TextView) findViewById(R.id.tv_my_address);
        TextView tvAddressRange = (TextView) findViewById(R.id.tv_my_address_range);
        TextView tvTime = (TextView) findViewById(R.id.tv_my_time);
        TextView tvTimeRange = (TextView) findViewById(R.id.tv_my_time_range);
        TextView tv_prompt1 = (TextView) findViewById(R.id.tv_prompt1);
        TextView tv_prompt2 = (TextView) findViewById(R.id.tv_prompt2);
        View rl_relay_voice = findViewById(R.id.rl_relay_voice);
        Switch switch_relay_voice = (Switch) findViewById(R.id.switch_relay_voice);

        // The gender string "1" picks the boy marker as the placeholder; any other value,
        // including null, picks the girl marker.
        int defaultImg = "1".equals(user.getUserGender()) ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
        ImageLoader.load(this, user.getHeadImage(), ivMyPicture, defaultImg);

        MyRelayDemand myRelayDemand = user.getMyRelayDemand();
        if (myRelayDemand != null) {
            // A tip of zero or less hides both the amount and its label instead of showing a zero
            // amount.
            if (myRelayDemand.getTips() > 0) {
                tvTip.setText(MoneyUtils.format(myRelayDemand.getTips()));
            } else {
                //无小费时，隐藏
                tvTip.setVisibility(View.GONE);
                tvTipText.setVisibility(View.GONE);
            }
            tvAddress.setText(myRelayDemand.getRelayAddress());
            tvAddressRange.setText(MapUtils.formatDistance(myRelayDemand.getDistanceRange()));
            tvTime.setText(TimeFormatter.formatTime(myRelayDemand.getRelayTime()));
            // The range is shown as a number followed by 分钟 (minutes); for example, 30 becomes
            // "30分钟".
            tvTimeRange.setText(myRelayDemand.getTimeRange() + "分钟");
        } else {
            // Without a stored demand, each of the four rows shows a dash, and the tip views stay
            // as the layout defines them.
            tvAddress.setText("-");
            tvAddressRange.setText("-");
            tvTime.setText("-");
            tvTimeRange.setText("-");
        }

        // Order status 3 uses the return title and shows the voice switch row, set from the stored
        // user's flag. Any other status hides that row and uses the in title.
        if (user.getOrderStatus() == 3) {
            setTitle(getString(R.string.my_relay_return_title));
            rl_relay_voice.setVisibility(View.VISIBLE);
            switch_relay_voice.setChecked(SearchHistoryModel.getInstance().getUser().isRelaySpeechSwitch());
            switch_relay_voice.setOnCheckedChangeListener(this);

            if (isPush) {
                tv_prompt1.setText("对方已取消接力");
                tv_prompt2.setText("如果不着急还车，建议修改时间再试一次");
            } else {
                tv_prompt1.setText("超出接力还车时间，订单已过期");
                tv_prompt2.setText("您可以选择就近站点还车或修改时间再试一次");
            }
        } else {
            setTitle(getString(R.string.my_relay_in_title));
            rl_relay_voice.setVisibility(View.GONE);
            if (isPush) {
                tv_prompt1.setText("对方已取消接力");
            } else {
                tv_prompt1.setText("超出接力用车时间，订单已过期");
            }
            tv_prompt2.setText("如果不着急用车，建议修改时间再试一次");
        }

        // Only the republish button is wired to this listener, so onClick does not need to check
        // the view id.
        findViewById(R.id.tv_relay_release).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {//重新发布
        // Reads the demand from the stored user again at click time rather than keeping the one
        // used in restoreState.
        MyRelayDemand myRelayDemand = SearchHistoryModel.getInstance().getUser().getMyRelayDemand();
        startActivityForResult(new Intent(this, PublishRelayActivity.class).putExtra("myRelayDemand", myRelayDemand), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 closes this screen too; any other result, including a back press, leaves
        // it open.
        if (resultCode == 100) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch writes directly into the stored user object.
        SearchHistoryModel.getInstance().getUser().setRelaySpeechSwitch(isChecked);
    }
}
