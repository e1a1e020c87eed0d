/*
 * Lets the user retake and resubmit a photo after verification failed. Tapping the image opens
 * AuthPreviewActivity when a photo exists, or the camera otherwise. A returned preview starts the
 * camera again, and a camera result stores the Uri, shows its bitmap and enables submit.
 * Submitting turns photoUri into a File through FileProviderHelper and hands it to the presenter.
 * onUploaded then opens AuthResultActivity and closes this screen.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.common.photomodule.photo.PhotoUtils;
import cn.com.welrafen.contract.FileUploadContract;
import cn.com.welrafen.audit.presenter.HoldLicencePresenter;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewActivity;
import cn.com.welrafen.ui.utils.CustomImageView;

/**
 * 认证错误界面
 */
public class AuthErrorActivity extends BaseActivity<HoldLicencePresenter> implements FileUploadContract.View2 {
    @BindView(R.id.img_driver_1)
    CustomImageView imgDriver1;
    @BindView(R.id.btn_submit_auth)
    Button btnSubmitAuth;
    /**
     * Stays null until a camera result arrives. It decides whether an image tap previews or
     * retakes, and whether the submit button is enabled.
     */
    private Uri photoUri;
    /**
     * The two codes differ so onActivityResult can tell a preview result from a camera result.
     */
    private final int previewRequestCode = 1;
    private final int photoRequestCode = 2;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_error_anew_auth;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.auth3));
    }

    @Override
    protected void loadData() {
    }

    @Override public void onUploaded() {
        // 结束页面，跳转到结果页面
        startActivity(new Intent(activity, AuthResultActivity.class));
        finish();
    }

    @OnClick({R.id.img_driver_1, R.id.btn_submit_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_driver_1:
                // With a photo already taken, the tap shows it full-size first. Otherwise it goes
                // straight to the camera.
                if (photoUri != null) {
                    startActivityForResult(new Intent(this, AuthPreviewActivity.class).putExtra("uri", photoUri), previewRequestCode);
                } else {
                    takePhoto();
                }
                break;
            case R.id.btn_submit_auth:
                // 上传图片
                presenter.uploadFile(FileProviderHelper.toFile(this, photoUri));
                break;
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        TakePhotoActivity.startCameraRaw(AuthErrorActivity.this, photoRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of result data is checked, not resultCode. For example, a preview that
        // returns an intent starts the camera again.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case previewRequestCode:
                // 预览相片处理
                takePhoto();
                break;
            case photoRequestCode:
                // 拍照处理
                Uri imgPath = data.getData();
                // An empty Uri string is ignored, so photoUri and the button keep their previous
                // state.
                if (!TextUtils.isEmpty(imgPath.toString())) {
                    setPhoto(imgPath);
                }
                break;
        }
    }

    private void setPhoto(Uri uri) {
        // photoUri is stored and submit enabled even when the bitmap cannot be decoded. In that
        // case the image view keeps its earlier picture.
        photoUri = uri;

        Bitmap bitmap = PhotoUtils.getBitmap(this, photoUri);
        if (bitmap != null) {
            imgDriver1.setImageBitmap(bitmap);
        }

        updateSubmitState();
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // The button's enabled state follows only whether a photo Uri is held.
        btnSubmitAuth.setEnabled(photoUri != null);
    }
}
