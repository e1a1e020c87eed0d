/*
 * Lets the user view, add and delete the photos for one car part, then hands that part's bean back
 * to the inspection screen. loadData takes the ImageInfosBean from the imgList extra and shows its
 * location name and photos in the carousel. Adding a photo launches the camera with request 37.
 * The presenter uploads the returned image, and showUploadResult adds it to the carousel. Deleting
 * goes through a confirmation action sheet. Leaving through submit or back posts the bean on
 * RxBusHelper, while the close button finishes without posting.
 */
package cn.com.welrafen.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.contract.UploadImageContract2;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;
import cn.com.welrafen.order.presenter.UploadImagePresenter;
import cn.com.welrafen.ui.widget.VehicleViewPicturesCarouseLayout;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * 查看车辆(验车-上传照片)
 */
public class VehicleViewPicturesActivity extends BaseActivity<UploadImagePresenter> implements View.OnClickListener, UploadImageContract2.View2, VehicleViewPicturesCarouseLayout.OnAddPhotoClickListener, VehicleViewPicturesCarouseLayout.OnDeletePhotoClickListener {
    private TextView hintText;
    private Button submitButton;
    private VehicleViewPicturesCarouseLayout carouselLayout;
    /**
     * Holds the bean received from the intent, which is later posted back. It is null if the extra
     * is missing.
     */
    private ValiDateTheCarHistoryInfoResultJson.ImageInfosBean imageInfo;
    private ActionSheetDialog actionSheet;
    /**
     * The carousel index recorded by onPhotoDeleted, so the action sheet's item handler knows
     * which photo to remove.
     */
    private int selectedPosition;
    private ImageView closeImage;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehice_view_pictures;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        carouselLayout = (VehicleViewPicturesCarouseLayout) findViewById(R.id.vehicle_view_pictures_carouse_layout);
        hintText = (TextView) findViewById(R.id.tv_hint1);
        submitButton = (Button) findViewById(R.id.btn_submit);
        closeImage = (ImageView) findViewById(R.id.img_close);

        submitButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        initActionSheet();
    }

    @Override
    protected void loadData() {
        imageInfo = getIntent().getParcelableExtra("imgList");
        // The carousel data and both listeners are set only when a bean arrived; without one, the
        // add and delete callbacks never fire.
        if (imageInfo != null) {
            hintText.setText(getBodyPositionName(imageInfo.getImageLocation()));
            carouselLayout.setImageBeans(imageInfo.getImageNativeList());
            carouselLayout.setOnAddPhotoClickListener(this);
            carouselLayout.setOnDeletePhotoClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.btn_submit:
                saveImageInfo();
                finish();
                break;
        }
    }

    /**
     * The bean is posted after the default back handling, so pressing back saves just as submit
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveImageInfo();
    }


    /**
     * Posts the same object read in loadData; nothing in this class copies carousel changes into
     * it.
     */
    public void saveImageInfo() {
        RxBusHelper.post(imageInfo);
    }

    @Override
    public void onAddPhotoClick(int position) {
        // The position is ignored; 37 must match the request code checked in onActivityResult.
        TakePhotoActivity.startCamera(this, 37);
    }

    @Override
    public void onPhotoDeleted(int position) {
        selectedPosition = position;
        actionSheet.show();
    }

    @Override
    public void showUploadResult(String path, Uri filepath) {
        // Adds the uploaded photo's path and its camera Uri to the carousel as a new image.
        carouselLayout.addImage(path, filepath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled, and only for request 37; both the
        // picture's file and its Uri go to the presenter for upload.
        if (null != data) {
            switch (requestCode) {
                case 37:  //拍照返回
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(uri.toString())) {
                        presenter.uploadFile(FileProviderHelper.getFileFromUri(activity, uri), uri);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initActionSheet() {
        String[] stringItems = {"删除"};
        actionSheet = new ActionSheetDialog(activity, stringItems, null);
        // Sets the title, red item text and the cancel label, then the cancel text color through
        // the second cancelText overload.
        actionSheet.title("删除该图片").isTitleShow(true)
                .itemTextColor(activity.getResources().getColor(R.color.red))
                .cancelText("取消")
                .cancelText(activity.getResources().getColor(R.color.gray));
        // The sheet has a single item, so the clicked position is ignored and the photo at
        // selectedPosition is removed.
        actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                carouselLayout.removeImage(selectedPosition);//删除照片
                actionSheet.dismiss();
            }
        });
    }

    /**
     * 获取车身位置名称
     */
    public String getBodyPositionName(String bodyPosition) {
        // Maps the location codes "1" to "18" to the strings body_postion1 to body_postion18; for
        // example, "3" gives body_postion3. A null, empty or unknown code such as "19" returns an
        // empty string.
        String positionName = "";
        if (TextUtils.isEmpty(bodyPosition)) {
            return positionName;
        } else if ("1".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion1);
        } else if ("2".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion2);
        } else if ("3".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion3);
        } else if ("4".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion4);
        } else if ("5".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion5);
        } else if ("6".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion6);
        } else if ("7".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion7);
        } else if ("8".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion8);
        } else if ("9".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion9);
        } else if ("10".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion10);
        } else if ("11".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion11);
        } else if ("12".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion12);
        } else if ("13".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion13);
        } else if ("14".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion14);
        } else if ("15".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion15);
        } else if ("16".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion16);
        } else if ("17".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion17);
        } else if ("18".equals(bodyPosition)) {
            positionName = getResources().getString(R.string.body_postion18);
        }
        return positionName;
    }

}
