/*
 * Logs in with a phone number and an SMS code: the phone is typed, a code requested, the code read
 * back from Backend.lastSmsCode and typed in. The tests also cover rejected numbers, a wrong code,
 * the limit on code requests with its confirm step and final refusal, and a session the server
 * expires. Most steps end in AppDriver.until, which waits for a condition and uses the given text
 * to name it. Each test starts the app itself, and the expired-session test logs out again in its
 * finally block.
 */
package cn.com.welrafen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.LoginDialogActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.utils.MyEditTextLayout;
import cn.com.welrafen.ui.widget.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Blocks the test thread for real time, not Robolectric's clock; InterruptedException is
     * wrapped so callers need not declare it.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the text on the EditText inside the custom layout, which runs its text watchers as
     * typing would.
     */
    private static void type(LoginActivity login, int layout, String text) {
        ((MyEditTextLayout) login.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void logInFromTheDrawerStoresTheUserAndShowsThePhone() {
        HomeActivity home = AppDriver.startApp();
        AppDriver.click(home, R.id.btn_login);
        LoginActivity login = AppDriver.next(LoginActivity.class);

        // Typed with spaces, but the code is looked up for the digits only, so the app sends the
        // number without them.
        type(login, R.id.edit_phone_layout, "131 0000 0001");
        AppDriver.click(login, R.id.btn_send_code);
        // The code request runs asynchronously, so the test waits until the Backend has stored a
        // code.
        AppDriver.until(() -> Backend.get().lastSmsCode("13100000001") != null, "the SMS code");
        String code = Backend.get().lastSmsCode("13100000001");
        // The send button stays disabled while the resend countdown runs.
        AppDriver.until(() -> !login.findViewById(R.id.btn_send_code).isEnabled(), "the resend countdown");
        type(login, R.id.edit_code_layout, code);
        AppDriver.click(login, R.id.btn_login);
        // A successful login finishes the activity.
        AppDriver.until(login::isFinishing, "login");

        UserEntity user = SearchHistoryModel.getInstance().getUser();
        assertTrue(user.isLogin());
        assertEquals("13100000001", user.getPhone());

        // Back on the home screen, the drawer shows the account.
        AppDriver.backTo(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ly_no_login).getVisibility());
        assertEquals("13100000001", AppDriver.text(home, R.id.tv_user_phone));
    }

    @Test
    public void badNumbersAndAWrongCodeGetTheAppsMessages() {
        AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());

        // Ten digits: the send button stays disabled.
        type(login, R.id.edit_phone_layout, "131 0000 00");
        assertFalse("too short: no code to ask for", login.findViewById(R.id.btn_send_code).isEnabled());
        // Eleven digits but starting 120: the button stays disabled and the layout shows the
        // invalid-number message.
        type(login, R.id.edit_phone_layout, "120 0000 0002");
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        assertTrue(AppDriver.texts(login.findViewById(R.id.edit_phone_layout)).contains("请输入正确的手机号"));

        type(login, R.id.edit_phone_layout, "131 0000 0002");
        AppDriver.click(login, R.id.btn_send_code);
        AppDriver.until(() -> Backend.get().lastSmsCode("13100000002") != null, "the SMS code");
        String code = Backend.get().lastSmsCode("13100000002");
        // Any code other than the real one; if the real one is 0000, 1111 is used.
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(login, R.id.edit_code_layout, wrong);
        AppDriver.click(login, R.id.btn_login);
        View codeLayout = login.findViewById(R.id.edit_code_layout);
        AppDriver.until(() -> AppDriver.texts(codeLayout).contains("验证码错误"), "the wrong-code message");

        // A wrong code keeps the screen open and leaves the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(SearchHistoryModel.getInstance().getUser().isLogin());
        // The right code still logs in afterwards.
        type(login, R.id.edit_code_layout, code);
        sleep(600);
        AppDriver.click(login, R.id.btn_login);
        AppDriver.until(login::isFinishing, "login");
    }

    /** Asks for a code again once the countdown is over. */
    private static void askCode(LoginActivity login) {
        AppDriver.idle(61000);
        sleep(600);
        AppDriver.click(login, R.id.btn_send_code);
    }

    @Test
    public void manyCodesInAnHourMustBeConfirmedThenStop() {
        AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        type(login, R.id.edit_phone_layout, "131 0000 0004");
        String last = null;
        // The first three requests send a code straight away; each wait ends once lastSmsCode
        // returns a different reference than the previous code.
        for (int i = 0; i < 3; i++) {
            String before = last;
            askCode(login);
            AppDriver.until(() -> Backend.get().lastSmsCode("13100000004") != before, "a code");
            last = Backend.get().lastSmsCode("13100000004");
        }
        // The fourth and fifth requests first ask in a ConfirmDialog, and the Backend gets no code
        // until 重新获取 is tapped.
        for (int i = 0; i < 2; i++) {
            String before = last;
            askCode(login);
            AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                    && ShadowDialog.getLatestDialog().isShowing(), "the resend question");
            assertEquals("no code before confirming", before, Backend.get().lastSmsCode("13100000004"));
            AppDriver.tapInDialog("重新获取");
            AppDriver.until(() -> Backend.get().lastSmsCode("13100000004") != before, "a confirmed code");
            last = Backend.get().lastSmsCode("13100000004");
        }
        // The sixth request shows the too-frequent notice and sends no code.
        askCode(login);
        AppDriver.until(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("因频繁请求，您的验证码权限已被禁用，请1小时后重试"), "the too-frequent notice");
        assertEquals(last, Backend.get().lastSmsCode("13100000004"));
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.login("13100000003");
        // Expires the stored token on the Backend; the assertion checks the Backend had that
        // session.
        assertTrue(Backend.get().expireSession(SearchHistoryModel.getInstance().getUser().getToken()));
        try {
            // Back on the home screen, the page reloads the user, which the server now refuses.
            AppDriver.backTo(home);
            LoginDialogActivity asking = AppDriver.open(LoginDialogActivity.class, AppDriver.awaitIntent(LoginDialogActivity.class));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).contains("登录已失效，请重新登录"));
            AppDriver.tapInDialog("重新登录");
            // Confirming starts LoginActivity with "home" set, and the asking activity finishes.
            Intent relogin = AppDriver.nextIntent(LoginActivity.class);
            assertNotNull(relogin);
            assertTrue("back leads home", relogin.getBooleanExtra("home", false));
            assertTrue(asking.isFinishing());
        } finally {
            // Logs out locally whatever happened, so the user stored by SearchHistoryModel is not
            // logged in for later tests.
            SearchHistoryModel.getInstance().getUser().loginOut();
        }
    }
}
