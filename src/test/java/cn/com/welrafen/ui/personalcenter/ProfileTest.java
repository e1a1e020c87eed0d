package cn.com.welrafen.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.common.Steps;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void newAvatarFromCameraIsUploadedAndSaved() throws Exception {
        HomeActivity home = Steps.loggedIn("13700000001");
        AppDriver.click(home, R.id.rl_user_top);
        PersonalActivity personal = AppDriver.next(PersonalActivity.class);
        System.out.println("TEXTS " + AppDriver.texts(personal.getWindow().getDecorView()));
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA);
        AppDriver.click(personal, R.id.ly_user_icon);
        Steps.tapInDialog("拍照");
        Steps.takePicture(personal, Steps.picture(400, 300));
        Steps.settle();
        System.out.println("HEAD " + SearchHistoryModel.getInstance().getUser().getHeadImage());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
