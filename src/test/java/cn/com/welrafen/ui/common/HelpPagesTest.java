package cn.com.welrafen.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.login.activity.LoginActivity;

/** The help pages: the member agreement opens from the login screen's link in the web view. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void agreementOpensInTheWebView() throws Exception {
        AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.tv_user_protocol);
        SimpleWebViewActivity web = AppDriver.next(SimpleWebViewActivity.class);
        // The help root is the backend base URL with "/api/" replaced by "/help/", so a base
        // ending ".../api/" expects ".../help/hyfwxy.html".
        String root = Backend.get().baseUrl().replace("/api/", "/help/");
        assertEquals(root + "hyfwxy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
