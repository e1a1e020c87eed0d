/*
 * Second step of user authentication, collecting photos of the driving licence. Tapping an empty
 * image starts TakePhotoActivity with request code 3 for the front or 4 for the back.
 * onActivityResult then stores the returned Uri, shows the bitmap, and enables submit once both
 * sides are set. Tapping a filled image opens AuthPreviewActivity, and any result that carries
 * data makes that side be photographed again. Submit sends the front photo's file path to
 * DrivingLicencePresenter. Its showLicenseResult callback either opens AuthThreeActivity or offers
 * to retake the front. An Integer event equal to 1354 closes the screen.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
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
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.contract.DrivingLicenseContract;
import cn.com.welrafen.audit.presenter.DrivingLicencePresenter;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewActivity;
import cn.com.welrafen.ui.utils.CustomImageView;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Description： 用户认证第二步：驾驶证照片采集
 */

public class AuthTwoActivity extends BaseActivity<DrivingLicencePresenter> implements DrivingLicenseContract.View2 {

    @BindView(R.id.img_driver_1)
    CustomImageView imgDriver1;
    @BindView(R.id.img_driver_2)
    CustomImageView imgDriver2;
    @BindView(R.id.btn_submit_auth)
    Button btnSubmitAuth;

    /**
     * Both Uris stay null until a camera result arrives. Together they decide whether a tap
     * previews or shoots, whether back asks for confirmation, and whether submit is enabled.
     */
    private Uri drivingFrontUri;
    private Uri drivingBackUri;

    /**
     * Read from the self_photo_uri extra in restoreState and only forwarded to AuthThreeActivity.
     * It stays null if the extra is absent.
     */
    private Uri selfPhotoUri;

    /**
     * Request codes 1 and 2 mark preview results for the front and back. Camera requests use the
     * literal values 3 and 4, so the onActivityResult switch can tell the two kinds of result
     * apart.
     */
    final private int firstCode = 1;
    final private int secondCode = 2;
    final private int thirdCode = 3;
    final private int fourthCode = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_two;
    }

    @Override
    protected void initViews() {
        // This injection sets the presenter that submitAuth calls.
        createActivityComponent().inject(this);
    }

    @Override
    protected void restoreState(Bundle savedState) {
        setTitle(getResources().getString(R.string.identity_authentication));

        Intent intent = getIntent();
        if (intent != null) {

            selfPhotoUri = intent.getParcelableExtra("self_photo_uri");
        }
    }

    @Override
    protected void loadData() {
        registerFinishListener();
    }

    @Override
    public void showLicenseResult(FaceDrivingLicenceEntity faceDrivingLicenceEntity) {
        // Only a non-null entity with at least one card counts as a result. A null entity, a null
        // card list or an empty list all lead to the retake dialog.
        if (faceDrivingLicenceEntity != null && faceDrivingLicenceEntity.getCards() != null && faceDrivingLicenceEntity.getCards().size() > 0) {
            openAuthThree(faceDrivingLicenceEntity);
        } else {
            showNoCardDialog();
        }
    }

    /**
     * 没有驾驶证的dialog
     */
    private void showNoCardDialog() {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleVisible(false)
                .setContentText(getString(R.string.auth_two_txt4))
                .setContentGravity(1)
                .setButtonTexts(new String[]{getString(R.string.text_cancel),getString(R.string.auth_one_txt6)})
                .showAnim(new com.flyco.a.h.d()).show();
        // The first button (cancel) gets no listener. The second one restarts the camera for the
        // front side (code 3).
        commonDialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                takePhoto(3);
            }
        });
    }

    @OnClick({R.id.img_driver_1, R.id.img_driver_2, R.id.btn_submit_auth})
    public void onClick(View view) {
        // Each image view toggles between preview and camera depending on whether its Uri is
        // already set.
        switch (view.getId()) {
            case R.id.img_driver_1:
                if (drivingFrontUri != null) {
                    startActivityForResult(new Intent(this, AuthPreviewActivity.class).putExtra("uri", drivingFrontUri), firstCode);
                } else {
                    takePhoto(3);
                }
                break;
            case R.id.img_driver_2:
                if (drivingBackUri != null) {
                    startActivityForResult(new Intent(this, AuthPreviewActivity.class).putExtra("uri", drivingBackUri), secondCode);
                } else {
                    takePhoto(4);
                }
                break;
            case R.id.btn_submit_auth:
                submitAuth();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen leaves at once only when neither photo exists. If one or both exist, finish
        // waits for the confirm button of the dialog.
        if (drivingFrontUri == null && drivingBackUri == null) {
            super.onBackPressed();
        } else {
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitleVisible(false)
                    .setContentText(getString(R.string.auth_one_txt7))
                    .setContentGravity(1)
                    .setButtonTexts(new String[]{getString(R.string.text_cancel), getString(R.string.text_confirm)})
                    .showAnim(new com.flyco.a.h.d())
                    .show();
            commonDialog.setButtonListeners(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data Intent are ignored, and resultCode is never checked, so only the
        // presence of data matters.
        if (data != null) {
            switch (requestCode) {
                // A preview that returns data triggers a new photo of the same side. For example,
                // code 1 leads to takePhoto(3).
                case firstCode:
                    takePhoto(3);
                    break;
                case secondCode:
                    takePhoto(4);
                    break;
                case 3:
                case 4:
                    // Camera results carry the photo Uri as their data. The request code, 3 or 4,
                    // tells showPhoto which side it belongs to.
                    final Uri intentUri = data.getData();
                    if (!TextUtils.isEmpty(intentUri.toString())) {
                        showPhoto(intentUri, requestCode);
                    }
                    break;
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto(int CODE) {
        // CODE becomes the request code, so it has to be 3 (front) or 4 (back) for
        // onActivityResult to handle the photo.
        TakePhotoActivity.startCamera(this, CODE);
    }

    /**
     * The Uri is stored even if PhotoUtils returns no bitmap. In that case the image view keeps
     * its previous content, but the side still counts as taken.
     */
    private void showPhoto(Uri intentUri, int imgCode) {
        switch (imgCode) {
            case 4:
                drivingBackUri = intentUri;
                Bitmap bmUri2 = PhotoUtils.getBitmap(this, intentUri);
                if (bmUri2 != null)
                    imgDriver2.setImageBitmap(bmUri2);
                break;
            case 3:
                drivingFrontUri = intentUri;
                Bitmap bmUri1 = PhotoUtils.getBitmap(this, intentUri);
                if (bmUri1 != null)
                    imgDriver1.setImageBitmap(bmUri1);
                break;
        }
        // This runs after either side changes, so the submit button always reflects both Uris.
        updateSubmitState();
    }


    /**
     * 打开证件信息页
     */
    public void openAuthThree(FaceDrivingLicenceEntity driverLicenceEntity) {
        Intent intent = new Intent(this, AuthThreeActivity.class);
        intent.putExtra("self_photo_uri", selfPhotoUri);
        intent.putExtra("driving_front", drivingFrontUri);
        intent.putExtra("driving_back", drivingBackUri);


        if (driverLicenceEntity.getCards() != null) {
            intent.putExtra("driving_card", (Parcelable) driverLicenceEntity.getCards().get(0));
        }

        startActivity(intent);
    }


    private void updateSubmitState() {
        // For example, with the front set and the back null, the button stays disabled. When the
        // back photo arrives, it becomes enabled.
        btnSubmitAuth.setEnabled(drivingFrontUri != null && drivingBackUri != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 监测驾驶证照片
     */
    private void submitAuth() {
        // Only the front photo's file path is sent, with two empty strings as the other arguments.
        // The back Uri is only forwarded later to AuthThreeActivity.
        presenter.uploadLicense("", "", FileProviderHelper.getFilePath(this, drivingFrontUri));
    }

    /**
     * 注册界面销毁的消息
     */
    private void registerFinishListener() {
        // Listens for Integer events. Only the value 1354 closes this screen, and errors are
        // swallowed by the empty onError.
        subscribeEvent(Integer.class, new EventCallback<Integer>() {
            @Override
            public void onEvent(Integer flag) {
                if (flag == 1354) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
