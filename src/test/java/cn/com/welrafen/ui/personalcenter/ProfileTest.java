/*
 * Runs the personal-center screen under Robolectric. It logs a user in, checks the phone number
 * and the unverified status shown, then changes the avatar twice: once from the camera and once
 * from the gallery. Each upload is observed through the user entity held by the search-history
 * singleton. For the gallery path, the test builds the photo screen by hand from the intent the
 * personal screen sent, answers its content request with a file, and passes the result back. A
 * final fresh login checks that the picked avatar is reloaded from the backend rather than kept
 * locally.
 */
package cn.com.welrafen.ui.personalcenter;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.welrafen.R;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.common.Steps;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;

/** Profile: phone and auth status shown; a new avatar taken or picked is uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void avatarTakenThenPickedIsUploadedAndSaved() throws Exception {
        HomeActivity home = AppDriver.loggedIn("13700000001");
        AppDriver.click(home, R.id.rl_user_top);
        PersonalActivity personal = AppDriver.next(PersonalActivity.class);
        assertEquals("13700000001", text(personal, R.id.tv_user_phone));
        assertEquals("未认证", text(personal, R.id.tv_user_attestation_status));
        // The uploads are observed on this object: its head image changes after each one, so later
        // steps read it again instead of fetching a new user.
        UserEntity user = SearchHistoryModel.getInstance().getUser();

        AppDriver.click(personal, R.id.ly_user_icon);
        AppDriver.tapInDialog("拍照");
        Steps.takePicture(personal, Steps.picture(400, 300));
        // The upload runs asynchronously, so the head image is read only after the success toast
        // appears. The saved path must end in .jpg.
        AppDriver.until(() -> "修改头像成功".equals(AppDriver.toast()), "the upload");
        String taken = user.getHeadImage();
        assertTrue(taken, taken.endsWith(".jpg"));

        AppDriver.click(personal, R.id.ly_user_icon);
        AppDriver.tapInDialog("从相册选择");
        pickFromGallery(personal);
        // The gallery upload has no toast check of its own. The wait ends only once the head image
        // differs from the camera one.
        AppDriver.until(() -> !taken.equals(user.getHeadImage()), "the second upload");
        String picked = user.getHeadImage();

        // what the server keeps: logging in again brings the user from it
        user.setHeadImage("");
        // Because the local value was cleared just before, the reload can match the picked image
        // only if the login fills the user from the server.
        AppDriver.login("13700000001");
        AppDriver.until(() -> picked.equals(SearchHistoryModel.getInstance().getUser().getHeadImage()), "the profile reload");
        // This holds only if the second upload produced a different path than the first.
        assertNotEquals(taken, picked);
    }

    /** The gallery the photo screen opens answers with a picture of its own. */
    private static void pickFromGallery(Activity caller) throws Exception {
        // Robolectric does not start the photo screen on its own. The intent the caller sent is
        // taken and used to build and set up the activity.
        Intent request = AppDriver.nextIntent(TakePhotoActivity.class);
        Activity photo = Robolectric.buildActivity(TakePhotoActivity.class, request).setup().get();
        // The photo screen must ask for content with GET_CONTENT. That request is popped from the
        // shadow so a reply can be sent to it.
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = new File(AppDriver.app().getExternalFilesDir(null), "DCIM/holiday.png");
        // The DCIM subdirectory may not exist under the app's external files dir, and
        // FileOutputStream fails without it.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Steps.picture(300, 300).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The reply is RESULT_OK with the PNG's file Uri as data, as a gallery would send it.
        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.until(photo::isFinishing, "the photo screen to finish");
        // The photo screen's result is delivered to the caller only after it is finishing, and it
        // is matched to the original request.
        AppDriver.returnTo(caller, request, photo);
    }
}
