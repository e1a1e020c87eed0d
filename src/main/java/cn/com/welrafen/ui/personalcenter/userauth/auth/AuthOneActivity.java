/*
 * First verification step: the user takes a self photo, which is kept only if it holds exactly one
 * face passing the distance and confidence thresholds. Accepted photos are passed to
 * AuthTwoActivity under "self_photo_uri". The camera uses request code 38 and the preview 36. A
 * camera result runs detectFace, which counts faces on an io thread while a progress message
 * shows, then calls setPhoto or the retry dialog on the main thread. photoUri decides whether a
 * tap previews or retakes, whether submit proceeds and whether back asks first.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.common.photomodule.photo.PhotoUtils;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.contract.EmptyContractOne;
import cn.com.welrafen.audit.presenter.LicenceDetailPresenter;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewActivity;
import cn.com.welrafen.ui.utils.CustomImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.dialog.listener.OnBtnClickL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 认证一 - 手持驾驶执照面部照片界面
 */
public class AuthOneActivity extends BaseActivity<LicenceDetailPresenter> implements EmptyContractOne.View2 {
    @BindView(R.id.img_photo)
    CustomImageView imgPhoto;
    @BindView(R.id.btn_submit_auth)
    Button btnSubmitAuth;
    private Uri photoUri;
    /**
     * Face.eyesDistance() is in pixels of the decoded bitmap, so the same face can pass or fail
     * depending on the photo's resolution.
     */
    private int minEyesDistance = 100; // minEyesDistance小于100不认为是有效人脸
    private float minConfidence = 0.1F; // minConfidence小于0.1F不认为是有效人脸
    @Override protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_auth_one;
    }

    @Override protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.identity_authentication));
    }

    @Override protected void loadData() {
        // Lets a later screen close this one by posting an Integer event.
        subscribeFinishEvent();
    }

    @OnClick({R.id.btn_submit_auth, R.id.img_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                // A held photo is previewed first (code 36); otherwise the camera opens directly.
                if (photoUri != null) {
                    startActivityForResult(new Intent(this, AuthPreviewActivity.class).putExtra("uri", photoUri), 36);
                } else {
                    takePhoto();
                }
                break;
            case R.id.btn_submit_auth:
                // Submit moves on only once a face-checked photo has been accepted.
                if (photoUri != null) {
                    goToAuthTwo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode, so a cancelled result without an
        // intent does nothing.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 36:
                // 预览相片处理
                takePhoto();
                break;
            case 38: {
                // 拍照处理
                Uri imgPath = data.getData();
                if (!TextUtils.isEmpty(imgPath.toString())) {
                    // The photo is not stored yet; detectFace calls setPhoto only when exactly one
                    // valid face is found.
                    detectFace(imgPath);
                }
                break;
            }
        }
    }

    private void showRetryDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleVisible(false)
              .setContentText(getString(R.string.auth_one_txt5))
              .setContentGravity(Gravity.CENTER_HORIZONTAL)
              .setButtonTexts(new String[] { getString(R.string.text_cancel), getString(R.string.auth_one_txt6) })
              .showAnim(new com.flyco.a.h.d())
              .show();

        // Only the second button has a listener, and it reopens the camera. photoUri is left as it
        // was, so an earlier accepted photo stays in place.
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // Code 38 must match the camera case in onActivityResult.
        TakePhotoActivity.takeSelfPhoto(AuthOneActivity.this, 38);
    }

    private void setPhoto(Uri uri) {
        photoUri = uri;
        ImageLoader.load(this, uri, imgPhoto, false, R.mipmap.auth_img_default);
        updateSubmitState();
    }

    public void goToAuthTwo() {
        Intent intent = new Intent(this, AuthTwoActivity.class);
        // The Uri is passed on as an extra. This screen stays open until back is pressed or the
        // 1354 event arrives.
        intent.putExtra("self_photo_uri", photoUri);
        startActivity(intent);
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        btnSubmitAuth.setEnabled(photoUri != null);
    }

    private void detectFace(final Uri uri) {
        // The progress message is removed in doFinally, which runs on both success and error.
        showDialogMessage(getString(R.string.checking));
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Only exactly one valid face succeeds. A count of 0 or 2 or more becomes an error
                // whose message is the count; for example, two valid faces raise Throwable("2").
                // Exceptions thrown while counting also reach the error consumer, so every failure
                // path ends in the retry dialog.
                int num = countValidFaces(uri);
                if (num == 1) {
                    e.onNext(num);
                    e.onComplete();
                } else {
                    e.onError(new Throwable(num + ""));
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                dismissProgressDialog();
            }
        })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer num) throws Exception {
                  setPhoto(uri);
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  showRetryDialog();
              }
          });

    }

    /**
     * 用来检测人脸数量---有效人脸
     */
    private int countValidFaces(Uri uri) {
        // Returns only the faces whose eyes distance and confidence meet both minimums. For
        // example, detected faces with distances 120 and 60, both at confidence 0.5, give validNum
        // 2 but a result of 1, so the photo is accepted.
        int validNum = 0;
        // FaceDetector.findFaces accepts only RGB_565 bitmaps, so the decoded image is copied into
        // that format first.
        Bitmap image = PhotoUtils.getBitmap(this, uri).copy(Bitmap.Config.RGB_565, true);
        // Detection stops at five faces; the array length must equal this maxFaces value.
        FaceDetector faceDetector = new FaceDetector(image.getWidth(), image.getHeight(), 5);
        FaceDetector.Face[] faces = new FaceDetector.Face[5]; // 最多设置5张人脸
        faceDetector.findFaces(image, faces);

        int validFaceNum = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("bitmap width : " + image.getWidth() + ", height : " + image.getHeight()).append("\n");
        for (FaceDetector.Face face : faces) {
            // Unused array slots stay null. validNum counts every detected face, while
            // validFaceNum counts only those passing both thresholds.
            if (face != null) {
                validNum++;
                builder.append("").append(face.eyesDistance()).append("")
                       .append(face.confidence()).append("\n");
                if (face.eyesDistance() < minEyesDistance || face.confidence() < minConfidence) {
                    continue;
                }
                validFaceNum++;
            }
        }

        // Frees the RGB_565 copy's pixels once detection no longer needs them.
        image.recycle();
        // Logs both counts and each face's distance and confidence for tuning the thresholds.
        Log.e("Face", "共有人脸数：" + validNum + " ,有效人脸数：" + validFaceNum + "\n" + builder.toString());
        return validFaceNum;
    }

    @Override
    public void onBackPressed() {
        // With a photo already taken, back asks for confirmation; the confirm button finishes the
        // screen. Without a photo, back behaves normally.
        if (photoUri != null) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleVisible(false).setContentText(getString(R.string.auth_one_txt7))
                  .setContentGravity(Gravity.CENTER_HORIZONTAL)
                  .setButtonTexts(new String[] { getString(R.string.text_cancel), getString(R.string.text_confirm) })
                  .showAnim(new com.flyco.a.h.d())
                  .show();

            dialog.setButtonListeners(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
    private void subscribeFinishEvent() {
        // Any Integer posted on the event bus reaches this callback. Only the value 1354 closes
        // the screen, and other values are ignored.
        subscribeEvent(Integer.class, new EventCallback<Integer>() {
            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onEvent(Integer integer) {
                if (integer == 1354) {
                    finish();
                }
            }
        });
    }
}
