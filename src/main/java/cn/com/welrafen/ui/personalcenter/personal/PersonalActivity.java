/*
 * Shows the user's avatar, phone number and identity-verification status, and lets the user
 * replace the avatar or open the verification flow. refreshUserInfo reads the user from
 * SearchHistoryModel on each onResume and repaints all three views. The field user it stores is
 * then shared by the click handler, the upload callback and the status-event subscriber. An avatar
 * tap opens an action sheet that starts TakePhotoActivity for the camera or the gallery. The
 * returned Uri goes to the presenter's showPreview, and onUploadSuccess writes the new image URL
 * back into the stored user.
 */
package cn.com.welrafen.ui.personalcenter.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.rxbus.UserAuthStatus;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.UploadImageContract;
import cn.com.welrafen.mvp.presenter.avatar.AvatarPresenter;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.AnalyticsUtils;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * 用户信息
 */
public class PersonalActivity extends BaseActivity<AvatarPresenter> implements UploadImageContract.UploadImageView {
    @BindView(R.id.img_user_icon)
    CircleImageView imgUserIcon;
    @BindView(R.id.ly_user_icon)
    RelativeLayout lyUserIcon;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_attestation_status)
    TextView tvUserAttestationStatus;
    @BindView(R.id.rl_user_attestation_status)
    RelativeLayout rlUserAttestationStatus;
    /**
     * Replaced on every onResume; onClick, onUploadSuccess and the UserAuthStatus subscriber all
     * read or modify this same object.
     */
    private UserEntity user;
    private ActionSheetDialog actionSheetDialog;
    /**
     * The camera and gallery entries use the same code, so onActivityResult handles an image from
     * either source in the same way.
     */
    private int photoRequestCode = 1;

    @Override protected void initViews() {
        // Fills the presenter used by onActivityResult.
        createActivityComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.personal));
        initDialog();
    }

    @Override protected void onResume() {
        super.onResume();

        // Reloading here rather than once at creation makes any change saved to SearchHistoryModel
        // by another screen appear when the user comes back.
        refreshUserInfo();
    }

    @Override protected void loadData() {
        // Subscribes once, so status changes arriving while the screen is alive update it without
        // a reload.
        subscribeAuthStatus();
    }

    private void refreshUserInfo() {
        user = SearchHistoryModel.getInstance().getUser();

        // With no head image URL the icon is chosen by gender: "1" gives the boy marker, "2" the
        // girl marker, and any other or empty value the default. For example, an empty URL with
        // gender "2" shows the girl marker. With a URL, the default image is also passed to
        // ImageLoader.
        if (TextUtils.isEmpty(user.getHeadImage())) {
            if (!TextUtils.isEmpty(user.getUserGender())) {
                imgUserIcon.setImageResource(user.getUserGender().equals("1") ? R.mipmap.ic_relay_boy_picture_marker
                        : (user.getUserGender().equals("2") ? R.mipmap.ic_relay_girl_picture_marker
                                : R.mipmap.ic_user_no_six_default));
            } else {
                imgUserIcon.setImageResource(R.mipmap.ic_user_no_six_default);
            }
        } else {
            ImageLoader.load(activity, user.getHeadImage(), imgUserIcon, R.mipmap.ic_user_no_six_default);
        }

        tvUserPhone.setText(user.getPhone());

        showAuthStatus(user.getIdentityStatus());
    }

    /**
     * Maps the identity status to a label and colour. 0 shows user_status_0 in login_et_error, 1
     * and 2 show their own strings in colorAccent, and 3 shows user_status_3 in error_color. Any
     * other value clears the text and sets black.
     */
    private void showAuthStatus(int status) {
        String content = "";
        int color = R.color.colorAccent;

        switch (status) {
            case 0:
                content = getString(R.string.user_status_0);
                color = R.color.login_et_error;
                break;
            case 1:
                content = getString(R.string.user_status_1);
                break;
            case 2:
                content = getString(R.string.user_status_2);
                break;
            case 3:
                content = getString(R.string.user_status_3);
                color = R.color.error_color;
                break;
            default:
                color = R.color.black;
                break;
        }

        tvUserAttestationStatus.setText(content);
        tvUserAttestationStatus.setTextColor(getResources().getColor(color));
    }

    private void initDialog() {
        // 底部列表弹出菜单
        String[] data = new String[] { getString(R.string.take_photo), getString(R.string.pick_from_gallery) };

        // Built once, in restoreState. The item positions 0 and 1 follow the order of the data
        // array, which the click listener below relies on.
        actionSheetDialog = new ActionSheetDialog(activity, data, null);
        actionSheetDialog.isTitleShow(false)
                         .titleTextSize_SP(14.0f)
                         .itemTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.common_text_color_333333,
                                                                 null))
                         .itemTextSize(14)
                         .cancelText(ResourcesCompat.getColor(activity.getResources(), R.color.common_text_color_9b9b9b, null))
                         .cancelTextSize(14);
        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the camera and 1 the gallery. The sheet is dismissed after
                // either choice.
                switch (position) {
                    case 0:
                        TakePhotoActivity.startCameraRaw(activity, photoRequestCode);
                        break;
                    case 1:
                        TakePhotoActivity.startGallery(activity, photoRequestCode);
                        break;
                }
                actionSheetDialog.dismiss();
            }
        });
    }

    /**
     * An avatar-row tap shows the photo sheet and records an analytics event. A status-row tap
     * starts the verification flow only when the stored status is 0; any other status opens the
     * result screen.
     */
    @OnClick({ R.id.ly_user_icon, R.id.rl_user_attestation_status })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_user_icon:
                actionSheetDialog.show();

                AnalyticsUtils.recordEvent(activity, R.string.C_020401);
                break;
            case R.id.rl_user_attestation_status:
                if (user.getIdentityStatus() == 0) {
                    startActivity(new Intent(this, AuthOneActivity.class));
                    AnalyticsUtils.recordEvent(activity, R.string.C_020402);
                } else {
                    startActivity(new Intent(this, AuthResultActivity.class));
                }
                break;
        }
    }

    @Override
    public void onUploadSuccess(String imgUrl, Uri uri) {
        // Saving the remote URL back to the model lets the next refreshUserInfo load the new
        // avatar. The view itself is updated from the local uri, so the uploaded image is not
        // downloaded again.
        user.setHeadImage(imgUrl);
        SearchHistoryModel.getInstance().setUser(user);

        // 图片加载
        ImageLoader.load(activity, uri, imgUserIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an intent are ignored. Only photoRequestCode is
        // handled; any other request code falls through with no effect.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 处理图片
            if (requestCode == photoRequestCode) {
                Uri imgPath = data.getData();
                presenter.showPreview(imgPath);
                return;
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
            actionSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 监听认证状态
     */
    private void subscribeAuthStatus() {
        // Each UserAuthStatus event carries a new audit status that replaces the shown one.
        subscribeEvent(UserAuthStatus.class, new EventCallback<UserAuthStatus>() {
            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onEvent(UserAuthStatus userAuthStatus) {
                // The stored user is updated as well as the label, so a later status-row tap
                // routes by the new status.
                user.setIdentityStatus(userAuthStatus.getAuditStatus());
                showAuthStatus(userAuthStatus.getAuditStatus());
            }
        });
    }
}
