/*
 * Shows a booked car with its remaining pick-up time and lets the user flash the car's lights,
 * move on to ValidateTheCarActivity, or cancel the order. restoreState reads the order id,
 * installs the cancel button, asks the presenter for order info and prepares the flash timer.
 * showOrderInfo then stores the car data and starts the order countdown that loadData created. A
 * flash request disables its button, opens a loading dialog and waits on flashTimer; an
 * EventControlCar from the event bus or that timer's timeout ends it, both through
 * onControlCarResult. Results from ValidateTheCarActivity either open the order detail or close
 * this screen.
 */
package cn.com.welrafen.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.rxbus.EventControlCar;
import cn.com.welrafen.model.json.PutCarCarAndOrderInfoJsonResult;
import cn.com.welrafen.contract.PutCarContract;
import cn.com.welrafen.order.presenter.VehiclePresenter;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.time.DateTimeUtils;
import cn.com.welrafen.utils.time.TimeTaskHelp;

import com.flyco.dialog.listener.OnBtnClickL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

/**
 * description: 请尽快提车
 */
public class PleasePutTheCarActivity extends BaseActivity<VehiclePresenter> implements PutCarContract.PutCarView, TimeTaskHelp.CountdownListener {


  /**
   * Request code for ValidateTheCarActivity. onActivityResult acts only when the request matches
   * and the result is RESULT_OK_CODE (open order detail) or RESULT_FINISH_CODE (finish).
   */
  public static final int REQUEST_VALIDATE_CAR = 1222;
  public static final int RESULT_OK_CODE = 111;
  public static final int RESULT_FINISH_CODE = 222;
  @BindView(R.id.img_car_icon)
  ImageView imgCarIcon;
  @BindView(R.id.tv_car_info)
  TextView tvCarInfo;
  @BindView(R.id.tv_car_endurance)
  TextView tvCarEndurance;
  @BindView(R.id.img_flash_light_find_a_car)
  ImageView imgFlashLightFindACar;
  @BindView(R.id.img_open_the_door_put_the_car)
  ImageView imgOpenTheDoorPutTheCar;
  @BindView(R.id.tv_apply_hint)
  TextView tvApplyHint;


  /**
   * 控车的超时时间
   */
  private final int timeoutSeconds = 30; // 30s

  /**
   * Null until showOrderInfo runs; onClick ignores taps while it is null, and flashCarLight reads
   * the car's position and VIN from it.
   */
  private PutCarCarAndOrderInfoJsonResult carInfo;
  // 订单计时
  private TimeTaskHelp orderTimer;
  // 闪灯计时
  private TimeTaskHelp flashTimer;
  // 闪灯时 进度
  private LoadingDialog loadingDialog2;
  /**
   * Read from the "orderID" extra, then sent when cancelling, to ValidateTheCarActivity and to
   * OrderDetailActivity.
   */
  private String orderId;
  /**
   * 取消次数
   */
  private int cancellationCount = 0;
  /**
   * Empty unless the server reports earlier cancellations; showOrderInfo fills it, and the cancel
   * dialog puts it in front of its warning text.
   */
  private String cancelHint = "";

  @Override
  protected void initViews() {
    getActivityComponent().inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_please_put_the_car;
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    orderId = getIntent().getStringExtra("orderID");
    initCancelOrderButton();
    presenter.loadOrderInfo();
    // Created before the event subscription below, whose handler cancels it through
    // onControlCarResult.
    flashTimer = new TimeTaskHelp();
    // This timer only guards the flash request. Its onFinish serves as the timeout path: it resets
    // the flash button and dialog through onControlCarResult(1004), and unlike the activity's own
    // method it shows no cancellation dialog.
    flashTimer.setListener(new TimeTaskHelp.CountdownListener() {
      @Override
      public void onTick(String remainingTime) {

      }

      @Override
      public void onFinish() {
        onControlCarResult(1004);
      }
    });
    // Control-car results arrive on the event bus rather than from the presenter. Each non-null
    // event shows its toast and then resets the dialog and button for its type; null events are
    // filtered out and errors are ignored.
    subscribeEvent(EventControlCar.class, new EventCallback<EventControlCar>() {
      @Override
      public void onEvent(EventControlCar eventControlCar) {
        Observable.just(eventControlCar).filter(new Predicate<EventControlCar>() {
          @Override
          public boolean test(EventControlCar controlCar) throws Exception {
            return isNotNull(controlCar);
          }

          public boolean isNotNull(EventControlCar controlCar) throws Exception {
            return controlCar != null;
          }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultSubscriber<EventControlCar>() {
          @Override
          public void onSuccess(EventControlCar controlCar) throws Exception {
            showControlResult(controlCar.getResult(), controlCar.getControlCarType());
            onControlCarResult(controlCar.getControlCarType());
          }

          @Override
          public void onFailure(Throwable t, String message) {

          }
        });
      }

      @Override
      public void onError(Throwable t) {

      }

    });

  }

  private void initCancelOrderButton() {
    // The confirm button calls presenter.loadCarInfo with the order id, and the other button only
    // closes the dialog. For example, with two earlier cancellations the text begins "您已取消2次,".
    setMenuButton("取消订单", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AnalyticsUtils.recordEvent(activity, R.string.C_030401);
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText("确定取消").setContentGravity(1).setContentText(cancelHint + "3次取消将导致您在1小时内无法租车").
                setButtonTexts(new String[]{"取消", "确定"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {  //取消
                                    @Override
                                    public void onBtnClick() {

                                    }
                                  },
                new OnBtnClickL() {  //确定
                  @Override
                  public void onBtnClick() {
                    presenter.loadCarInfo(orderId);
                  }
                }});

      }
    });
  }

  @Override
  protected void loadData() {
    // Created with this activity as listener, so onTick updates the title and onFinish shows the
    // timeout dialog. showOrderInfo relies on this timer already existing when it starts the
    // countdown.
    orderTimer = new TimeTaskHelp();
    orderTimer.setListener(this);

  }


  @OnClick({R.id.img_flash_light_find_a_car, R.id.img_open_the_door_put_the_car})
  public void onClick(View view) {
    // Both actions need car data, so taps before showOrderInfo are ignored.
    if (carInfo == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.img_flash_light_find_a_car:// 闪灯找车
        flashCarLight(1004);
        AnalyticsUtils.recordEvent(activity, R.string.C_030402);
        break;
      case R.id.img_open_the_door_put_the_car: // 开门/提车
        // Needs carInfo, which only showOrderInfo sets. The remaining order time is passed in whole
        // seconds, taken at the moment of the tap.
        startActivityForResult(
                new Intent(activity, ValidateTheCarActivity.class)
                        .putExtra("orderID", orderId)
                        .putExtra("vinCode", carInfo.getCarInfo().getCar().getVinCode())
                        .putExtra("surplusTime", DateTimeUtils.formatDuration(orderTimer.getRemainingTime())),
                REQUEST_VALIDATE_CAR
        );
        AnalyticsUtils.recordEvent(activity, R.string.C_030403);
        break;
      default:
        break;
    }
  }

  @Override
  public void showOrderInfo(PutCarCarAndOrderInfoJsonResult carInfo) {
    this.carInfo = carInfo;
    ImageLoader.load(activity, ImageUrlUtils.selectUrl(carInfo.getCarInfo().getCar().getDetailImgUrl(), carInfo.getCarInfo().getCarCategory().getImageUrl()), imgCarIcon, R.mipmap.car_default_big);
    tvCarInfo.setText(carInfo.getCarInfo().getCar().getCcName() + "\t" + carInfo.getCarInfo().getCar().getPlateNumber());
    tvCarEndurance.setText("续航:\t" + MoneyUtils.formatMileage(carInfo.getCarInfo().getCar().getRemainMileage()));
    // cancelHint is set only when the count is above zero; a count of 3 gives "您已取消3次,".
    cancellationCount = carInfo.getOrderInfo().getCancellationNumber();
    if (cancellationCount > 0) {
      cancelHint = "您已取消" + cancellationCount + "次,";
    }
    // Starts the order countdown from the remaining time in the response. onTick writes each time
    // it receives into the title.
    orderTimer.startCountDown(carInfo.getOrderInfo().getRemainingTime());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timers are null-checked because restoreState and loadData create them. Cancelling them
    // stops callbacks after the activity is gone.
    if (orderTimer != null)
      orderTimer.cancel();
    if (flashTimer != null)
      flashTimer.cancel();
  }

  @Override
  public void openOrderDetail() {
    // Hands the id over under the key "orderId" and closes this screen, so back navigation does
    // not return here.
    startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("orderId", orderId));
    finish();
  }


  @Override
  public void showError(String message) {
    // One-button dialog that back presses and outside touches cannot dismiss; its button only
    // closes it.
    CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
    dialog.setTitleVisible(false).setContentGravity(1)
            .setContentText(message)
            .setButtonTexts(new String[]{getString(R.string.text_know)})
            .dismissAnim(null).show();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {  //只有一个知道
      @Override
      public void onBtnClick() {
      }
    }});
  }

  @Override
  public void hideLoading() {
    // Expects the flash dialog to be open, since loadingDialog2 is used directly here, unlike in
    // dismissControlDialog. It also re-enables the flash button and stops the timeout.
    loadingDialog2.dismiss();
    loadingDialog2 = null;
    imgFlashLightFindACar.setEnabled(true);
    flashTimer.cancel();
  }

  @Override
  public void onControlCarSent() {
    // The 30-second timeout starts only once the presenter reports the request sent. If no result
    // event arrives first, flashTimer's onFinish closes the dialog and re-enables the button.
    flashTimer.startCountDown(timeoutSeconds);
  }

  @Override
  public void onTick(String time) {
    setTitle("剩余时间" + time);
  }

  /***
   * 订单取消dialog
   */
  @Override
  public void onFinish() {
    // Runs when orderTimer reaches zero. Only the dialog's button can dismiss it, and that button
    // closes the activity.
    CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
    dialog.setTitleText("订单已取消").setContentGravity(1).setContentText("原因:超时未取车").
            setButtonTexts(new String[]{getString(R.string.text_know)}).dismissAnim(null).show();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);

    dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {  //确定
                                @Override
                                public void onBtnClick() {
                                  finish();
                                }
                              }}
    );
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result code, including a plain back press, leaves this screen open.
    if (resultCode == RESULT_OK_CODE && REQUEST_VALIDATE_CAR == requestCode) {
      openOrderDetail();
    } else if (resultCode == RESULT_FINISH_CODE && REQUEST_VALIDATE_CAR == requestCode) {
      finish();
    }
  }

  /**
   * 闪灯 找车
   */
  public void flashCarLight(int controlType) {
    switch (controlType) {
      case 1004:
        // The button stays disabled until onControlCarResult or hideLoading re-enables it, which
        // blocks overlapping flash requests.
        imgFlashLightFindACar.setEnabled(false);
        showControlDialog(controlType, getString(R.string.control_car_flashing_light), true);
        // Sends the current time in milliseconds as a string as the first argument, then the type
        // code as a string, and the car's coordinates and VIN.
        presenter.submitOrder(System.currentTimeMillis() + "", "1004",
                carInfo.getCarInfo().getCar().getLat(), carInfo.getCarInfo().getCar().getLng(), carInfo.getCarInfo().getCar().getVinCode());
        break;
      default:
        break;
    }
  }

  /**
   * 控车等待框
   */
  private void showControlDialog(int controlType, String message, boolean showPregress) {
    // Only type 1004 has a dialog; other types leave loadingDialog2 untouched.
    switch (controlType) {
      case 1004:
        loadingDialog2 = new LoadingDialog(this);
        loadingDialog2.showWithMessage(message, showPregress);
        break;
      default:
        break;
    }
  }

  /**
   * 关闭等待框
   */
  private void dismissControlDialog(int controlType) {
    switch (controlType) {
      case 1004:
        // The null and isShowing checks let the event path and the timeout path both call this
        // without error after the dialog is gone.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
          loadingDialog2.dismiss();
          loadingDialog2 = null;
        }
        break;
      default:
        break;
    }
  }

  /***
   * 控车结束后关闭等待框并恢复按钮
   */
  public void onControlCarResult(int controlType) {
    // Shared end of a control request, reached from a result event or from flashTimer's timeout;
    // for types other than 1004 nothing happens.
    dismissControlDialog(controlType);
    switch (controlType) {
      case 1004:
        imgFlashLightFindACar.setEnabled(true);
        flashTimer.cancel();
        break;
      default:
        break;
    }
  }

  // 控车结果提示, 0 表示成功
  private void showControlResult(int controlResult, int controlType) {
    // Types 1000, 1001, 1004 and 1008 each have a success toast and a failure toast. Any non-zero
    // result counts as failure, and other types show nothing.
    if (controlResult == 0) {
      switch (controlType) {
        case 1000:
          showToastText("开门成功");
          break;
        case 1001:
          showToastText("锁门成功");
          break;
        case 1004:
          showToastText("闪灯找车成功");
          break;
        case 1008:
          showToastText("开启后备箱成功");
          break;
        default:
          break;
      }
    } else {
      switch (controlType) {
        case 1000:
          showToastText("开门失败");
          break;
        case 1001:
          showToastText("锁门失败");
          break;
        case 1004:
          showToastText("闪灯找车失败");
          break;
        case 1008:
          showToastText("开启后备箱失败");
          break;
        default:
          break;
      }
    }

  }


}
