/*
 * A Robolectric test checks a pick-up inspection in which one damaged part is photographed before
 * the trip starts. PictureCamera is registered as a shadow and installed, camera permission is
 * granted, and an OrderSteps renter rents and picks up a car. Results are handed back by hand with
 * AppDriver.returnResult, because Robolectric records activities started for a result but does not
 * run them. The photo therefore travels from CameraActivity to TakePhotoActivity to
 * VehicleViewPicturesActivity. Submitting the check then ends ValidateTheCarActivity and opens
 * UsingCarActivity with the doors opened.
 */
package cn.com.welrafen.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.welrafen.R;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.camera.CameraActivity;
import cn.com.welrafen.ui.camera.PictureCamera;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class CheckCarTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void aPhotographedDamageIsUploadedWithTheCheckAndTheTripStarts() {
        String phone = "13200000021";
        HomeActivity home = OrderSteps.renter(phone, true);
        PictureCamera.install();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        OrderSteps.rent(home);
        PleasePutTheCarActivity put = OrderSteps.pickUp(home);
        AppDriver.click(put, R.id.img_open_the_door_put_the_car);
        ValidateTheCarActivity check = AppDriver.next(ValidateTheCarActivity.class);
        // The first tip dialog is dismissed by tapping its text before any part can be tapped.
        AppDriver.tapInDialog("点击车身部位为损伤处拍照，轻触屏幕继续");

        // The left front door: a photo from the camera, uploaded.
        AppDriver.tapText(check.getWindow().getDecorView(), "左前门");
        VehicleViewPicturesActivity pictures = AppDriver.next(VehicleViewPicturesActivity.class);
        AppDriver.tapText(pictures.getWindow().getDecorView(), "添加照片");
        Intent takeIntent = AppDriver.nextIntent(TakePhotoActivity.class);
        TakePhotoActivity take = AppDriver.open(TakePhotoActivity.class, takeIntent);
        // TakePhotoActivity asks for ACTION_IMAGE_CAPTURE with a result. The test opens
        // CameraActivity itself, with a copy of that intent.
        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        CameraActivity camera = AppDriver.open(CameraActivity.class, new Intent(capture));
        AppDriver.click(camera, R.id.img_capture);
        AppDriver.tapInDialog("使用照片");
        // The camera's result goes back under the capture intent first. Only then does
        // TakePhotoActivity finish, and its own result goes to the pictures page under the intent
        // that started it.
        AppDriver.returnResult(take, capture, camera);
        AppDriver.until(take::isFinishing, "the photo");
        AppDriver.returnResult(pictures, takeIntent, take);
        AppDriver.until(() -> "上传成功".equals(AppDriver.toast()), "the upload");
        AppDriver.click(pictures, R.id.btn_submit);
        assertTrue(AppDriver.texts(check.getWindow().getDecorView()).contains("1处车损"));
        // The part keeps the name the image store gave the upload.
        String photo = check.carLayout.getNewMap().get("4").getImageNativeList().get(0).getImageUrl();
        // The stored name must be IMG, then digits, then .jpg.
        assertTrue(photo, photo.matches("IMG\\d+\\.jpg"));

        // The check goes with the photo; the trip starts and the doors open.
        AppDriver.click(check, R.id.btn_submit);
        AppDriver.until(check::isFinishing, "the trip");
        // The check must end with result code 222 before UsingCarActivity opens.
        assertEquals(222, shadowOf(check).getResultCode());
        UsingCarActivity using = AppDriver.next(UsingCarActivity.class);
        AppDriver.settle();
        // The newest car command the backend recorded must end with :1000. Delivering the phone's
        // pushes then brings the door-opened toast.
        assertTrue(Backend.get().carCommands().get(Backend.get().carCommands().size() - 1).endsWith(":1000"));
        AppDriver.deliverPushes(phone);
        assertEquals("开门成功", AppDriver.toast());
        assertTrue(AppDriver.texts(using.getWindow().getDecorView()).contains("用车中"));
    }
}
