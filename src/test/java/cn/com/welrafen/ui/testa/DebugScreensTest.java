/*
 * Opens the debug screens directly with empty Intents once the app has started. The address test
 * checks several things: the screen starts at HttpUrlManager.URL_BASE; the debug option fills in a
 * preset; text that is not a web address leaves the stored domain at the backend base; an address
 * missing its last character is saved whole. The playground test drives its buttons and checks the
 * output field, then checks that the local page loads its asset and finishes on Back.
 */
package cn.com.welrafen.ui.testa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.personalcenter.action.ActionActivity;
import cn.com.welrafen.utils.SharedPrefsUtils;

/** The debug screens: the backend address setting, the developer playground, the local page. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Test
    public void domainScreenSavesOnlyAWebAddressAsTheNextStartsBackend() {
        AppDriver.startApp();
        DomainActivity domain = AppDriver.open(DomainActivity.class, new Intent());
        EditText address = domain.findViewById(R.id.et_domain);
        assertEquals(HttpUrlManager.URL_BASE, address.getText().toString());
        // The file info line must mention an /upload/ path.
        assertTrue(((TextView) domain.findViewById(R.id.file_info)).getText().toString().contains("/upload/"));

        AppDriver.click(domain, R.id.rb_domain_debug);
        assertEquals("http://203.0.113.10:9092/api/", address.getText().toString());
        // Input that is not an address is not stored: the saved domain still equals the backend
        // base afterwards.
        address.setText("no address");
        AppDriver.click(domain, R.id.btn_domain);
        assertEquals(Backend.get().baseUrl(), SharedPrefsUtils.getString(SharedPrefsUtils.DOMAIN_KEY));

        String base = Backend.get().baseUrl();
        // The base without its last character must be saved as the full base again.
        address.setText(base.substring(0, base.length() - 1));
        AppDriver.click(domain, R.id.btn_domain);
        assertEquals(base, SharedPrefsUtils.getString(SharedPrefsUtils.DOMAIN_KEY));
    }

    @Test
    public void playgroundAndLocalPageOpen() {
        AppDriver.startApp();
        TestAActivity playground = AppDriver.open(TestAActivity.class, new Intent());
        ((EditText) playground.findViewById(R.id.edit_text)).setText("hello");
        AppDriver.click(playground, R.id.go2);
        // go2 and then go4 run on the text hello.
        AppDriver.click(playground, R.id.go4);
        // its key pair is left empty, so nothing can be encrypted
        assertEquals("error", ((TextView) playground.findViewById(R.id.test1)).getText().toString());
        // Starting and stopping speech is only checked not to throw.
        AppDriver.click(playground, R.id.speak);
        AppDriver.click(playground, R.id.stopSpeak);

        ActionActivity page = AppDriver.open(ActionActivity.class, new Intent());
        assertEquals("file:///android_asset/test.htm", shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        // Back is sent as a key-down through onKeyDown, which must finish the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
