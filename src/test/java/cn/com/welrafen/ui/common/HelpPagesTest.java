package cn.com.welrafen.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.login.activity.LoginActivity;

/** The help pages: opened from the login screen's agreement link, each one the app names is served. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void agreementOpensInTheWebViewAndEveryHelpPageIsServed() throws Exception {
        AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.tv_user_protocol);
        SimpleWebViewActivity web = AppDriver.next(SimpleWebViewActivity.class);
        String root = Backend.get().baseUrl().replace("/api/", "/help/");
        assertEquals(root + "hyfwxy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(root + "hyfwxy.html").contains("<title>会员服务协议</title>"));

        for (Field f : WebUrls.class.getFields()) {
            String url = (String) f.get(null);
            assertTrue(url, url.startsWith(root));
            assertTrue(url, page(url).startsWith("<!DOCTYPE html>"));
        }
    }

    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
