/*
 * Final step of licence-based identity verification. It receives the photo URIs and the recognised
 * licence data from intent extras, shows the two licence images, and prefills the name and the
 * licence number for the user to confirm. The submit button is enabled only while both fields hold
 * text. On tap, submitAuth validates the number, derives the validity start, the end and the
 * length in months, and hands everything to the presenter. When the presenter reports success
 * through onSubmitted, the screen waits five seconds behind a progress dialog, opens the result
 * page, broadcasts the new in-review status and closes.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.rxbus.UserAuthStatus;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.contract.VehicleInfoContract;
import cn.com.welrafen.audit.presenter.LicenceAuditPresenter;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.CustomImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.watcher.TextLengthWatcher;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.NumberExtractor;
import cn.com.welrafen.utils.StringUtils;
import cn.com.welrafen.utils.time.DateTimeUtils;

import com.flyco.dialog.listener.OnBtnClickL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AuthThreeActivity extends BaseActivity<LicenceAuditPresenter> implements VehicleInfoContract.View2 {


    @BindView(R.id.img_driver_1)
    CustomImageView imgDriver1;
    @BindView(R.id.img_driver_2)
    CustomImageView imgDriver2;
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_id_number)
    EditText edIdNumber;
    @BindView(R.id.btn_submit_auth)
    Button btnSubmitAuth;
    /**
     * Largest allowed distance, in milliseconds, between now and either validity date; a date
     * further away in either direction is sent as empty.
     */
    private Long maxDateDiffMillis = 1576800000000L;  //车驾证过有效期的最大值

    private Uri drivingFrontUri;
    private Uri drivingBackUri;
    private Uri selfPhotoUri;
    /**
     * Recognised licence fields read by loadData and submitAuth. submitAuth reads them inside try
     * blocks, so a failure there is caught.
     */
    private FaceDrivingLicenceEntity.CardsBean drivingCard;

    @Override
    protected void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_three;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.identity_authentication));
        Intent intent = getIntent();
        if (intent != null) {
            // The extra keys must match the ones the launching screen uses; a missing extra leaves
            // its field null.
            selfPhotoUri = intent.getParcelableExtra("self_photo_uri");
            drivingFrontUri = intent.getParcelableExtra("driving_front");
            drivingBackUri = intent.getParcelableExtra("driving_back");
            drivingCard = intent.getParcelableExtra("driving_card");
        }

        bindListeners();
    }

    private void bindListeners() {
        edUsername.addTextChangedListener(new TextLengthWatcher(this.edUsername, 10, new TextLengthWatcher.TextLengthListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        }));
        // Resetting the colour before each edit undoes the error colour that submitAuth applies to
        // an invalid number.
        edIdNumber.addTextChangedListener(new TextWatcher() {    //监听文本输入
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edIdNumber.setTextColor(getResources().getColor(R.color.personal_txt));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        ClickUtils.setOnThrottledClick(btnSubmitAuth, new ClickUtils.Action() {
            @Override
            public void perform() {
                submitAuth();
            }
        });
    }

    @Override
    protected void loadData() {
        if (drivingFrontUri != null) {
            ImageLoader.load(AuthThreeActivity.this, drivingFrontUri, imgDriver1, R.mipmap.auth_img_default);
        }
        if (drivingBackUri != null) {
            ImageLoader.load(AuthThreeActivity.this, drivingBackUri, imgDriver2, R.mipmap.auth_img_default);
        }
        // Prefilled values stay editable. updateSubmitButton runs last so the button state
        // reflects the prefilled text.
        if (drivingCard != null) {
            if (!TextUtils.isEmpty(drivingCard.getName())) {
                edUsername.setText(drivingCard.getName());
            }
            if (drivingCard != null && !TextUtils.isEmpty(drivingCard.getLicense_number())) { //ID_CARD
                edIdNumber.setText(drivingCard.getLicense_number());
            }
        }
        updateSubmitButton();
    }
    /**
     * 提交成功后延时跳转到认证结果页
     */
    @Override
    public void onSubmitted(){
        showProgressDialog(getResources().getString(R.string.text_loading), false);
        // The timer emits once after five seconds and its callback runs on the main thread, where
        // starting activities and dismissing the dialog is allowed. The subscription is handed to
        // subscribeSubmitTimeout.
        subscribeSubmitTimeout(Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept (Long aLong) throws Exception {
                dismissProgressDialog();
                startActivity(new Intent(activity, AuthResultActivity.class));
                // Status 1 with an empty remark is what AuthResultActivity renders as in review.
                RxBusHelper.post(new UserAuthStatus(1,""));
                RxBusHelper.post(Integer.valueOf(1354));
                finish();
            }
        }));
    }

    @Override
    public void showError(String message) {
        showToastText(message);
    }

    @Override
    public void goBack() {
        // Both the presenter's goBack and the system back key ask for confirmation instead of
        // leaving immediately.
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * 显示退出对话框
     */
    private void showExitDialog(){
        CommonDialog dialog=new CommonDialog(this);
        dialog.setTitleVisible(false).setContentText(getString(R.string.auth_one_txt7)).setContentGravity(1)
                .setButtonTexts(new String[]{getString(R.string.text_cancel), getString(R.string.text_confirm)})
                .showAnim(new com.flyco.a.h.d()).show();
        // Only the confirm button has an action: it finishes the activity without submitting.
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });
    }

    /**
     * 上传按钮是否能点击
     */
    private void updateSubmitButton() {
        // Only emptiness is checked here; the length and the format are checked on submit.
        if (!TextUtils.isEmpty(edUsername.getText()) && (!TextUtils.isEmpty(edIdNumber.getText()))) {
            btnSubmitAuth.setEnabled(true);
        } else {
            btnSubmitAuth.setEnabled(false);
        }
    }

    /**
     * 提交驾证
     */
    private void submitAuth() {
        if (TextUtils.isEmpty(edUsername.getText().toString())) {
            showToastText(getResources().getString(R.string.auth_three_txt6));
        } else if (edIdNumber.length() != 18 || !StringUtils.isIdCard(edIdNumber.getText().toString())) {
            showToastText(getResources().getString(R.string.auth_three_txt5));
            edIdNumber.setTextColor(getResources().getColor(R.color.error_color));
        } else {
            String name = edUsername.getText().toString();
            String driverLicence = edIdNumber.getText().toString();
            // Keeps the value 6 if an exception is thrown before it is reassigned below.
            int valid_months=6;   //驾证有效期
            String fromDate = "";
            String toDate="";

            try {
                // With no combined valid_date, the length comes from the first integer in
                // valid_for and the end date is valid_from plus that many months. Otherwise the
                // start and end are taken from valid_date and the months between them are
                // computed. An exception here leaves the earlier values; for example, a null
                // drivingCard keeps 6 months and both dates empty.
                if (TextUtils.isEmpty(drivingCard.getValid_date())) {
                    valid_months = NumberExtractor.parseFirstInt(drivingCard.getValid_for());
                    fromDate = drivingCard.getValid_from();
                    toDate=DateTimeUtils.getEndDate(fromDate,valid_months);           //计算有效期的截止时间
                }else{
                    String valid_date=drivingCard.getValid_date();
                    String[] valid_dates=valid_date.split("");
                    fromDate=valid_dates[0].trim();
                    toDate=valid_dates[1].trim();
                    valid_months=DateTimeUtils.getInterval(fromDate,toDate); //计算两个时间的间隔
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断时间数据是否在允许范围内
            SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd" );
            long currentTime=System.currentTimeMillis();

            String toApplyTime="";
            try {
                Date toDownDate = sdf.parse(fromDate);
                // Both sides of the comparison are epoch milliseconds, and the absolute value
                // makes past and future dates equally subject to the limit.
                if((Math.abs(toDownDate.getTime()-currentTime))>maxDateDiffMillis){       //不在允许的误差范围内，置空
                    toApplyTime= "";
                }else{
                    toApplyTime= fromDate;
                }
            } catch (Exception e) {
            }
            String toOutTime="";
            try {
                Date outTiemDate = sdf.parse(toDate);
                if((Math.abs(outTiemDate.getTime()-currentTime))>maxDateDiffMillis){       //不在允许的误差范围内，置空
                    toOutTime= "";
                }else{
                    toOutTime= toDate;
                }
            } catch (Exception e) {
            }
            try {
                // The month count is sent as a decimal string. Any exception from this call is
                // printed and the screen stays as it is.
                presenter.submitVehicleInfo(driverLicence, drivingCard.getAddress(), drivingCard.getIssue_date(), drivingFrontUri, drivingBackUri, name, drivingCard.getIssued_by(),drivingCard.getClassX(), selfPhotoUri,toOutTime, "" + valid_months,toApplyTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
