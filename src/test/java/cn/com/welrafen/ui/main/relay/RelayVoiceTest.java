/*
 * A Robolectric test checks the relay voice announcements a driver hears on the home screen.
 * Spoken texts are read back from ShadowLog under the SpeechSynthesizer tag, and announced counts
 * how many of them name a given user. With these counts the test shows that each nearby request is
 * announced exactly once, ignored requests are not repeated, and a later request is announced and
 * can be taken from the voice view.
 */
package cn.com.welrafen.ui.main.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.relay.RelaySteps;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;

@RunWith(RobolectricTestRunner.class)
public class RelayVoiceTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /** What the speech engine (the iFlytek stand-in) was given to say, oldest first. */
    private static List<String> spoken() {
        List<String> out = new ArrayList<>();
        // Only log items under that tag are collected, one message per text, in the order they
        // were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            out.add(item.msg);
        }
        return out;
    }

    private static int announced(String name) {
        int n = 0;
        for (String text : spoken()) {
            // One text that names the user several times still counts once. The total is the
            // number of separate announcements.
            n += text.contains(name) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void driverHearsNearbyRequestsOnceIgnoresThemAndTakesANewOne() {
        HomeActivity home = RelaySteps.home("13300000053", true);
        RelaySteps.page(home, InCarPage.class);
        AppDriver.click(home, R.id.tv_in_car_relay_car);
        InitiateRelayActivity initiate = AppDriver.next(InitiateRelayActivity.class);
        Switch voice = initiate.findViewById(R.id.switch_relay_voice);
        assertTrue(voice.isShown());
        // performClick toggles the switch, so it is clicked only when off, and the voice is on
        // either way.
        if (!voice.isChecked()) {
            voice.performClick();
        }
        initiate.finish();
        // Two requests are published at different distances. 0051's is the nearer one, announced
        // first as 97 m away.
        OtherPhone.login("13300000051").publish(2, 31.2312, 121.4741, 30, 10, 1000, 5);
        OtherPhone.login("13300000052").publish(2, 31.2330, 121.4760, 40, 10, 1000, 0);
        AppDriver.backTo(home);

        View voiceView = home.findViewById(R.id.v_relay_voice);
        AppDriver.until(() -> announced("用户0051") == 1, "the nearest request announced");
        assertTrue(spoken().toString(), spoken().get(spoken().size() - 1).contains("距您97米的接力点，用户0051希望"));
        assertTrue(voiceView.isShown() && AppDriver.texts(voiceView).contains("用户0051"));
        AppDriver.settle();
        // Each ignore brings the next request's announcement.
        voiceView.findViewById(R.id.btn_ignore).performClick();
        AppDriver.until(() -> announced("用户0052") == 1, "the next request announced");
        AppDriver.settle();
        voiceView.findViewById(R.id.btn_ignore).performClick();
        // After 11 more idle seconds, each user must still have been announced exactly once.
        AppDriver.idle(11000);
        AppDriver.settle();
        assertEquals(spoken().toString(), 1, announced("用户0051"));
        assertEquals(spoken().toString(), 1, announced("用户0052"));

        // A request published after both ignores is announced within another 11 s. The voice
        // view's relay button, confirmed in the dialog, applies for it, and the page turns to
        // return matching.
        OtherPhone.login("13300000054").publish(2, 31.2310, 121.4730, 25, 10, 1000, 0);
        AppDriver.idle(11000);
        AppDriver.until(() -> announced("用户0054") == 1, "the new request announced");
        voiceView.findViewById(R.id.btn_relay).performClick();
        AppDriver.dialog().findViewById(R.id.tv_confirm).performClick();
        RelaySteps.page(home, RelayReturnMatchingPage.class);
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("用户0054"));
    }
}
