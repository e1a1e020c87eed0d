package cn.com.welrafen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;
import cn.com.welrafen.testing.AppDriver;

/**
 * Every activity of the manifest is built, created, started and resumed under Robolectric, logged in,
 * with the extras its callers put in their intents (ids of the seed where the server has them).
 */
@RunWith(RobolectricTestRunner.class)
public class EveryActivityTest {

    @Test
    public void everyManifestActivityStartsWithItsCallersExtras() throws Exception {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        AppDriver.login("13000000001");
        AppDriver.idle(2000);
        List<String> failures = new ArrayList<>();
        ActivityInfo[] activities = AppDriver.app().getPackageManager()
                .getPackageInfo(AppDriver.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = callersIntent(cls.getSimpleName()).setClass(AppDriver.app(), cls);
                Robolectric.buildActivity(cls, intent).setup();
                AppDriver.idle(1000);
            } catch (Throwable t) {
                failures.add(info.name + ": " + t + " at " + firstAppFrame(t));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The extras the callers of each screen give it. */
    private static Intent callersIntent(String activity) {
        Intent i = new Intent();
        Uri photo = Uri.fromFile(new File(AppDriver.app().getCacheDir(), "photo.jpg"));
        switch (activity) {
            case "TakePhotoActivity":
                return i.putExtra("type", 562);
            case "CameraActivity":
                return i.putExtra("camera_facing_type", Camera.CameraInfo.CAMERA_FACING_FRONT).putExtra(MediaStore.EXTRA_OUTPUT, photo);
            case "LicenseCameraActivity":
                return i.putExtra(MediaStore.EXTRA_OUTPUT, photo);
            case "CommonDialogActivity":
                return i.putExtra("title", "提示").putExtra("message", "内容").putExtra("positive", "确定").putExtra("cancelable", true);
            case "LoginDialogActivity":
                return i.putExtra("message", "登录已失效，请重新登录").putExtra("positive", "重新登录").putExtra("cancelable", false);
            case "PayResultActivity":
                return i.putExtra("payResultMoney", "12.50");
            case "SimpleResultActivity":
                return i.putExtra("bankInfo", new BankInfo());
            case "SimpleWebViewActivity":
                return i.putExtra("title", "接力说明").putExtra("url", WebUrls.HELP_JLSM_URL);
            case "ChooseCouponActivity":
                return i.putExtra("orderId", "O-1").putExtra("couponId", "");
            case "LoginActivity":
                return i.putExtra("home", true);
            case "HomeActivity":
                return i.putExtra("isHomePage", true);
            case "NotifyActivity":
                return i.putExtra("pushType", "2004");
            case "CancelOrderCauseCarActivity":
            case "RelayDetailsActivity":
                return i.putExtra("relayId", "R-1");
            case "AccidentDetailActivity":
            case "MoreDetailActivity":
            case "PeccancyDetailActivity":
            case "ReturnCarActivity":
                return i.putExtra("orderId", "O-1");
            case "OrderDetailActivity":
                return i.putExtra("orderId", "O-1").putExtra("from", 1);
            case "PleasePutTheCarActivity":
                return i.putExtra("orderID", "O-1");
            case "ValidateTheCarActivity":
                return i.putExtra("orderID", "O-1").putExtra("vinCode", "LSJW54095JZ000001").putExtra("surplusTime", "14:59");
            case "UsingCarActivity":
                return i.putExtra("isOpenDoor", true).putExtra("vinCode", "LSJW54095JZ000001");
            case "VehicleViewPicturesActivity":
                ValiDateTheCarHistoryInfoResultJson.ImageInfosBean bean = new ValiDateTheCarHistoryInfoResultJson.ImageInfosBean();
                bean.setImageLocation("1");
                return i.putExtra("imgList", bean);
            case "AuthTwoActivity":
                return i.putExtra("self_photo_uri", photo);
            case "AuthThreeActivity":
                return i.putExtra("self_photo_uri", photo).putExtra("driving_front", photo).putExtra("driving_back", photo)
                        .putExtra("driving_card", new FaceDrivingLicenceEntity.CardsBean());
            case "AuthPreviewActivity":
                return i.putExtra("uri", photo);
            case "PublishRelayActivity":
                return i.putExtra("myRelayDemand", new MyRelayDemand());
            case "MyRelayCancelActivity":
                return i.putExtra("isPushCancel", true);
            case "SearchActivity":
                return i.putExtra("address", "人民广场");
            case "PanoramaActivity":
                StationEntity station = new StationEntity();
                station.setName("人民广场站");
                station.setAddress("上海市黄浦区人民大道200号");
                station.setLat(31.2316);
                station.setLng(121.4752);
                return i.putExtra("stationEntity", station);
            case "SiteDetailsActivity":
                return i.putExtra("stationID", "S001");
            case "SiteLocationActivity":
                return i.putExtra("stationName", "人民广场站").putExtra("stationAddress", "上海市黄浦区人民大道200号")
                        .putExtra("latitude", 31.2316).putExtra("longitude", 121.4752);
            case "AddOrUpdateBankActivity":
                return i.putExtra("isUpdateBank", true).putExtra("bankInfo", new BankInfo());
            case "DepositActivity":
            case "WithdrawActivity":
                return i.putExtra("bankInfo", new BankInfo());
            case "IncidentalDetailActivity":
                return i.putExtra("incidentalId", "I-1");
            case "AddOrUpdateAddressActivity":
                return i.putExtra("isUpdateAddress", true).putExtra("invoiceAddress", new AddressItem());
            case "ManageAddressActivity":
                return i.putExtra("invoiceAddress", new AddressItem());
            case "MakeInvoiceDetailActivity":
                return i.putExtra("invoiceId", "V-1");
            default:
                return i;
        }
    }

    /** The phone's cameras, as Robolectric's camera shadow gives them. */
    private static void addCamera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(facing, info);
    }

    private static String firstAppFrame(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("cn.com.welrafen.") && !e.getClassName().startsWith("cn.com.welrafen.app.")) {
                    return e.toString();
                }
            }
        }
        return "?";
    }
}
