/*
 * Shows the outcome of the user's identity verification. Each time the screen resumes it asks the
 * presenter to load the record, and showAuthInfo fills in the masked ID number, the name, the
 * status banner and up to four document photos. showAuthStatus maps the numeric status onto an
 * icon, a text, a colour and the visibility of the resubmit button, and it also writes the status
 * into the cached user. The same method runs again when a UserAuthStatus event arrives on the
 * event bus, so the banner can change without reloading the record.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.AuthInfoEntity;
import cn.com.welrafen.model.entity.rxbus.UserAuthStatus;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.AuthContract;
import cn.com.welrafen.audit.presenter.AuditInfoPresenter;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.CustomImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.utils.StringUtils;

/**
 * 认证结果页面
 **/

public class AuthResultActivity extends BaseActivity<AuditInfoPresenter> implements AuthContract.View2 {

    @BindView(R.id.img_auth_status)
    ImageView imgAuthStatus;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_auth_describe)
    TextView tvAuthDescribe;
    @BindView(R.id.btn_a_new_auth)
    TextView btnANewAuth;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.img_user_autodyne_portrait)
    CustomImageView imgUserAutodynePortrait;
    @BindView(R.id.rl_user_autodyne_portrait)
    RelativeLayout rlUserAutodynePortrait;
    @BindView(R.id.img_driving_licence)
    CustomImageView imgDrivingLicence;
    @BindView(R.id.rl_driving_licence)
    RelativeLayout rlDrivingLicence;
    @BindView(R.id.img_driving_licence_second_sheet)
    CustomImageView imgDrivingLicenceSecondSheet;
    @BindView(R.id.rl_driving_licence_second_sheet)
    RelativeLayout rlDrivingLicenceSecondSheet;
    @BindView(R.id.img_in_hand)
    CustomImageView imgInHand;
    @BindView(R.id.rl_in_hand)
    RelativeLayout rlInHand;

    /**
     * Last record shown. showAuthStatus reads its in-review description, so for status 1 it
     * expects showAuthInfo to have set this field first.
     */
    private AuthInfoEntity authInfo;

    @Override
    protected void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_result;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.authentication_fruit));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page when the user comes back from another
        // screen.
        presenter.loadAuth();
    }

    @Override
    protected void loadData() {
        subscribeAuthStatus();
    }

    @Override
    public void showAuthInfo(final AuthInfoEntity info) {
        this.authInfo = info;
        // Only a masked form of the number is displayed; the raw value stays in the entity.
        tvIdNumber.setText(StringUtils.maskIdCard(info.getDriverNumber()));
        tvUsername.setText(info.getName());

        showAuthStatus(info.getIdentityStatus(), info.getRemark());

        // The listener is replaced on each call and captures this record, so the branch below
        // follows the most recent load. The throttled wrapper guards against repeated taps.
        ClickUtils.setOnThrottledClick(btnANewAuth, new ClickUtils.Action() {
            @Override
            public void perform() {
                AnalyticsUtils.recordEvent(activity, R.string.C_020405);
                // An isExpires of 1 restarts verification at the first step; any other value opens
                // AuthErrorActivity.
                if(info.getIsExpires()==1){
                    startActivity(new Intent(activity, AuthOneActivity.class));
                }else{
                    startActivity(new Intent(activity, AuthErrorActivity.class));
                }

            }
        });
        if(TextUtils.isEmpty(info.getLicenceFrontUrl())){
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            rlDrivingLicence.setVisibility(View.INVISIBLE);
        }else{
            ImageLoader.load(this, info.getLicenceFrontUrl(), imgDrivingLicence, R.mipmap.auth_img_default);
        }
        if(TextUtils.isEmpty(info.getLicenceBackUrl())){
            rlDrivingLicenceSecondSheet.setVisibility(View.INVISIBLE);
        }else{
            ImageLoader.load(this, info.getLicenceBackUrl(), imgDrivingLicenceSecondSheet, R.mipmap.auth_img_default);
        }
        // The portrait slot falls back to the hand-held photo when there is no self portrait, and
        // the in-hand slot is then hidden so the same photo does not appear twice. Example: with
        // no self portrait and a hand-held photo, the portrait shows the hand-held photo and the
        // in-hand slot is hidden. With both photos, the portrait shows the self portrait and the
        // in-hand slot shows the hand-held photo. With neither, the portrait keeps its layout
        // default and the in-hand slot is hidden.
        if(TextUtils.isEmpty(info.getSelfPortraitUrl())){
            if(!TextUtils.isEmpty(info.getLicenceHoldUrl())){
                imgUserAutodynePortrait.setVisibility(View.VISIBLE);
                ImageLoader.load(this, info.getLicenceHoldUrl(), imgUserAutodynePortrait, R.mipmap.auth_img_default);
            }
            rlInHand.setVisibility(View.INVISIBLE);
        }else{
            ImageLoader.load(this, info.getSelfPortraitUrl(), imgUserAutodynePortrait, R.mipmap.auth_img_default);
            if(TextUtils.isEmpty(info.getLicenceHoldUrl())){
                rlInHand.setVisibility(View.INVISIBLE);
            }else{
                ImageLoader.load(this, info.getLicenceHoldUrl(), imgInHand, R.mipmap.auth_img_default);
            }
        }
    }

    /**
     * 显示审核状态
     * @param status -  1=认证中，2=认证成功，3=认证失败
     * @param remark - 失败的原因
     */
    private void showAuthStatus(int status, String remark){
        // The cached user's status is updated before the switch, so a value outside 1 to 3 is
        // still stored even though it leaves the views unchanged.
        SearchHistoryModel.getInstance().getUser().setIdentityStatus(status);//更新数据
        switch (status){
            case 1:
                // In review: the resubmit button is hidden and the description shows the record's
                // in-review text, or stays empty if the record has none.
                btnANewAuth.setVisibility(View.GONE);
                imgAuthStatus.setImageResource(R.mipmap.auth_loading);
                tvAuthStatus.setText(getResources().getString(R.string.auth_txt14));
                tvAuthStatus.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAuthDescribe.setVisibility(View.VISIBLE);
                tvAuthDescribe.setText(TextUtils.isEmpty(authInfo.getDescVerifying())?"":authInfo.getDescVerifying());
                break;
            case 2:
                // Approved: there is nothing to resubmit and nothing to explain, so both the
                // button and the description are removed.
                btnANewAuth.setVisibility(View.GONE);
                imgAuthStatus.setImageResource(R.mipmap.auth_success);
                tvAuthStatus.setText(getResources().getString(R.string.auth_txt16));
                tvAuthStatus.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAuthDescribe.setVisibility(View.GONE);
                break;
            case 3:
                // Failed: a menu button that dials the service phone is added, the resubmit button
                // appears, the status text turns to the error colour and the remark is shown as
                // the reason.
                setMenuButton(getString(R.string.support),new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.dial(AuthResultActivity.this, getString(R.string.server_phone));
                        AnalyticsUtils.recordEvent(activity, R.string.C_020406);
                    }
                });
                btnANewAuth.setVisibility(View.VISIBLE);
                imgAuthStatus.setImageResource(R.mipmap.auth_error);
                tvAuthDescribe.setVisibility(View.VISIBLE);
                tvAuthStatus.setText(getResources().getString(R.string.auth_txt15));
                tvAuthStatus.setTextColor(getResources().getColor(R.color.error_color));
                tvAuthDescribe.setText(TextUtils.isEmpty(remark)? "" : "" + remark);
                break;
        }
    }

    /**
     * 订阅认证状态变化
     */
    private void subscribeAuthStatus() {
        // AuthThreeActivity posts UserAuthStatus(1, "") after a submission; that event lands here
        // and switches the banner to in review.
        subscribeEvent(UserAuthStatus.class, new EventCallback<UserAuthStatus>() {
            @Override
            public void onEvent(UserAuthStatus authStatus) {
                showAuthStatus(authStatus.getAuditStatus(), authStatus.getRemark());
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

}
