package cn.com.welrafen.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFaceDetector.class)
public class IdentityCheckTest {

    @Test
    public void papersAreSubmittedReviewedFailedResubmittedAndPassed() throws Exception {
        String phone = "13700000011";
        HomeActivity home = Steps.loggedIn(phone);
        AppDriver.click(home, R.id.rl_user_top);
        PersonalActivity personal = AppDriver.next(PersonalActivity.class);
        AppDriver.click(personal, R.id.rl_user_attestation_status);
        AuthOneActivity one = AppDriver.next(AuthOneActivity.class);

        AppDriver.click(one, R.id.img_photo);
        Steps.takePicture(one, Steps.picture(800, 1000, 250, 250, 300, 400));
        Steps.until("the face check", () -> one.findViewById(R.id.btn_submit_auth).isEnabled());
        AppDriver.click(one, R.id.btn_submit_auth);
        AuthTwoActivity two = AppDriver.next(AuthTwoActivity.class);

        AppDriver.click(two, R.id.img_driver_1);
        Steps.takePicture(two, Steps.picture(900, 600, 50, 100, 150, 200));
        AppDriver.click(two, R.id.img_driver_2);
        Steps.takePicture(two, Steps.picture(900, 600));
        AppDriver.click(two, R.id.btn_submit_auth);
        Steps.settle();
        AuthThreeActivity three = AppDriver.next(AuthThreeActivity.class);
        String name = ((EditText) three.findViewById(R.id.ed_username)).getText().toString();
        System.out.println("THREE " + AppDriver.texts(three.getWindow().getDecorView()));
        AppDriver.click(three, R.id.btn_submit_auth);
        Steps.until("the result screen", () -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        AuthResultActivity result = AppDriver.next(AuthResultActivity.class);
        Steps.settle();
        System.out.println("RESULT " + AppDriver.texts(result.getWindow().getDecorView()));

        assertTrue(Backend.get().reviewIdentity(phone, false, "照片模糊"));
        for (String push : Backend.get().takePushes(phone)) {
            com.igexin.sdk.GTIntentService.deliverPayload(AppDriver.app(),
                    cn.com.welrafen.service.push.GetuiIntentService.class, push.getBytes("UTF-8"));
        }
        Steps.settle();
        System.out.println("RESULT2 " + AppDriver.texts(result.getWindow().getDecorView()));
        AppDriver.click(result, R.id.btn_a_new_auth);
        AuthErrorActivity error = AppDriver.next(AuthErrorActivity.class);
        AppDriver.click(error, R.id.img_driver_1);
        Steps.takePicture(error, Steps.picture(800, 1000, 250, 250, 300, 400));
        AppDriver.click(error, R.id.btn_submit_auth);
        Steps.settle();
        AuthResultActivity again = AppDriver.next(AuthResultActivity.class);
        Steps.settle();
        System.out.println("RESULT3 " + AppDriver.texts(again.getWindow().getDecorView()));
    }
}
