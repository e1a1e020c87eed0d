/*
 * Walks the identity check from the profile through three capture screens to the result screen.
 * Pictures come from Steps.picture, and face detection is taken over by the ShadowFaceDetector
 * named in @Config. The first test submits a selfie and licence photos and checks the form filled
 * from the OCR reading. It then gets a refusal pushed from the Backend, resubmits through the
 * error screen, and ends verified on the personal screen. The second test shows that a selfie is
 * refused until it holds exactly one face, and native graphics mode gives the bitmaps real pixels.
 */
package cn.com.welrafen.ui.personalcenter;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.Steps;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthErrorActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthThreeActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthTwoActivity;

/** Identity check: selfie with one face, licence photos read by the OCR service, audit and review. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFaceDetector.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCheckTest {

    /**
     * Four numbers making one face for Steps.picture; the two-face selfie below passes two such
     * groups of four.
     */
    private static final int[] ONE_FACE = {250, 250, 300, 400};

    @Test
    public void papersAreSubmittedFailedResubmittedAndPassed() throws Exception {
        String phone = "13700000011";
        AuthOneActivity one = authOne(phone);
        AppDriver.click(one, R.id.img_photo);
        // An 800×1000 picture with one face; submit becomes enabled only once the face check
        // passes.
        Steps.takePicture(one, Steps.picture(800, 1000, ONE_FACE));
        AppDriver.until(() -> one.findViewById(R.id.btn_submit_auth).isEnabled(), "the face check");
        // The first screen also asks for the hand-held licence photo.
        assertTrue(AppDriver.texts(one).contains("手持驾驶证照片"));
        AppDriver.click(one, R.id.btn_submit_auth);

        AuthTwoActivity two = AppDriver.next(AuthTwoActivity.class);
        AppDriver.click(two, R.id.img_driver_1);
        // The first licence photo carries one group of four numbers, the second none.
        Steps.takePicture(two, Steps.picture(900, 600, 50, 100, 150, 200));
        AppDriver.click(two, R.id.img_driver_2);
        Steps.takePicture(two, Steps.picture(900, 600));
        AppDriver.click(two, R.id.btn_submit_auth);
        // Lets the submission finish before the third screen is read.
        AppDriver.settle();

        AuthThreeActivity three = AppDriver.next(AuthThreeActivity.class);
        String name = ((EditText) three.findViewById(R.id.ed_username)).getText().toString();
        String number = ((EditText) three.findViewById(R.id.ed_id_number)).getText().toString();
        // The OCR reading fills in the form: a non-empty name and an 18-character ID number.
        assertFalse("the OCR service read the licence", name.isEmpty() || number.length() != 18);
        // Typed again, the number first and then the name: the name completes the form.
        ((EditText) three.findViewById(R.id.ed_username)).setText("");
        ((EditText) three.findViewById(R.id.ed_id_number)).setText("");
        ((EditText) three.findViewById(R.id.ed_id_number)).setText(number);
        ((EditText) three.findViewById(R.id.ed_username)).setText(name);
        // With both fields filled, the submit button is enabled.
        assertTrue(three.findViewById(R.id.btn_submit_auth).isEnabled());
        AppDriver.click(three, R.id.btn_submit_auth);

        AuthResultActivity result = AppDriver.awaitNext(AuthResultActivity.class);
        // The result screen loads its status after opening; while under review (审核中), the resubmit
        // button stays hidden.
        AppDriver.until(() -> text(result, R.id.tv_auth_status).equals("审核中"), "the audit state");
        assertEquals(name, text(result, R.id.tv_username));
        assertEquals(View.GONE, result.findViewById(R.id.btn_a_new_auth).getVisibility());

        // The Backend refuses with the reason 照片模糊 (blurred photo); the pushed refusal updates the
        // open result screen in place.
        assertTrue(Backend.get().reviewIdentity(phone, false, "照片模糊"));
        AppDriver.deliverPushes(phone);
        assertEquals("审核未通过", text(result, R.id.tv_auth_status));
        assertEquals("照片模糊", text(result, R.id.tv_auth_describe));
        AppDriver.click(result, R.id.btn_a_new_auth);

        // The error screen takes one photo, here with a single face.
        AuthErrorActivity error = AppDriver.next(AuthErrorActivity.class);
        AppDriver.click(error, R.id.img_driver_1);
        Steps.takePicture(error, Steps.picture(800, 1000, ONE_FACE));
        AppDriver.click(error, R.id.btn_submit_auth);
        AuthResultActivity again = AppDriver.awaitNext(AuthResultActivity.class);
        AppDriver.until(() -> text(again, R.id.tv_auth_status).equals("审核中"), "the audit state");
        // The second result screen shows the hand-held photo's row.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_in_hand).getVisibility());

        // Approval is pushed the same way. Afterwards a new personal screen shows 已认证, and its
        // auth row opens the result screen rather than the first capture screen.
        assertTrue(Backend.get().reviewIdentity(phone, true, null));
        AppDriver.deliverPushes(phone);
        assertEquals("审核通过", text(again, R.id.tv_auth_status));
        PersonalActivity personal = AppDriver.open(PersonalActivity.class, new android.content.Intent());
        assertEquals("已认证", text(personal, R.id.tv_user_attestation_status));
        AppDriver.click(personal, R.id.rl_user_attestation_status);
        assertTrue(AppDriver.nextIntent(AuthResultActivity.class) != null);
    }

    @Test
    public void aSelfieWithoutExactlyOneFaceIsRetaken() throws Exception {
        AuthOneActivity one = authOne("13700000012");
        AppDriver.click(one, R.id.img_photo);
        // Two groups of four, i.e. two faces: the retry dialog appears and submit stays disabled.
        Steps.takePicture(one, Steps.picture(800, 1000, 20, 250, 300, 400, 450, 250, 300, 400));
        AppDriver.until(() -> AppDriver.dialogTexts().contains("重新拍摄"), "the retry dialog");
        assertFalse(one.findViewById(R.id.btn_submit_auth).isEnabled());

        AppDriver.tapInDialog("重新拍摄");
        // A picture with no face is refused the same way; only the third, one-face picture passes.
        Steps.takePicture(one, Steps.picture(800, 1000));
        AppDriver.until(() -> AppDriver.dialogTexts().contains("重新拍摄"), "the retry dialog");
        AppDriver.tapInDialog("重新拍摄");
        Steps.takePicture(one, Steps.picture(800, 1000, ONE_FACE));
        AppDriver.until(() -> one.findViewById(R.id.btn_submit_auth).isEnabled(), "the face check");
    }

    /** From the app's start: logged in, the profile's auth status tapped while not verified. */
    private static AuthOneActivity authOne(String phone) {
        HomeActivity home = AppDriver.loggedIn(phone);
        AppDriver.click(home, R.id.rl_user_top);
        PersonalActivity personal = AppDriver.next(PersonalActivity.class);
        // Precondition: a new user is shown 未认证 (not verified) before the capture screen opens.
        assertEquals("未认证", text(personal, R.id.tv_user_attestation_status));
        AppDriver.click(personal, R.id.rl_user_attestation_status);
        return AppDriver.next(AuthOneActivity.class);
    }
}
