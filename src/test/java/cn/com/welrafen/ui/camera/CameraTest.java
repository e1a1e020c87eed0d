/*
 * Drives the two camera screens in Robolectric with PictureCamera as the Camera shadow. Each test
 * first installs a back camera as id 0 and a front camera as id 1, and grants the camera
 * permission. It then opens a screen with an image-capture intent whose output is a FileProvider
 * URI to a new photo file. The tests check which camera id was opened, what the flash and capture
 * buttons do, and the activity result.
 */
package cn.com.welrafen.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import cn.com.welrafen.R;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.order.OrderSteps;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class CameraTest {

    /**
     * Builds the intent a caller would send to these screens: ACTION_IMAGE_CAPTURE with a content
     * URI for the target file as EXTRA_OUTPUT.
     */
    private static Intent capture(File into) {
        Uri uri = FileProviderHelper.getUriForFile(AppDriver.app(), into);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    @Test
    public void theLicenceCameraShootsWithTheFrontCameraIntoTheGivenFile() {
        // This must run before getUriForFile, because it also clears the FileProvider's cached
        // folders left by an earlier test.
        PictureCamera.install();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        File photo = FileProviderHelper.createPhotoFile(AppDriver.app());
        LicenseCameraActivity camera = AppDriver.open(LicenseCameraActivity.class, capture(photo));
        // The licence screen opens id 1, which install made the front camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        AppDriver.click(camera, R.id.img_capture);
        // Choosing recapture in the dialog must reopen the same front camera, not the back one.
        OrderSteps.tapInDialog(R.id.btn_recapture);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        AppDriver.click(camera, R.id.img_capture);
        OrderSteps.tapInDialog(R.id.btn_completed);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The file only has bytes if the screen saved the JPEG that PictureCamera's shutter hands
        // over.
        assertTrue(photo.length() > 0);
    }

    @Test
    public void theCameraTurnsToTheFrontWhereItHasNoFlash() {
        PictureCamera.install();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = AppDriver.open(CameraActivity.class, capture(FileProviderHelper.createPhotoFile(AppDriver.app())));
        // CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, which match the ids install gave
        // the back and front cameras, so the facing constants can be compared with camera ids.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        AppDriver.click(camera, R.id.img_flash_light);
        assertEquals(R.mipmap.ic_flash_light_on, shadowOf(((android.widget.ImageView) camera.findViewById(R.id.img_flash_light)).getDrawable()).getCreatedFromResId());

        AppDriver.click(camera, R.id.img_swich_camera);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        AppDriver.click(camera, R.id.img_flash_light);
        // After switching to the front camera, the flash button no longer turns on the flash; it
        // shows a toast asking for the back camera.
        assertEquals(camera.getString(R.string.please_switch_to_back_camera), AppDriver.toast());

        camera.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
