package cn.com.welrafen.testing;

import android.content.Context;

import cn.com.welrafen.App;
import cn.com.welrafen.utils.SharedPrefsUtils;

/** The app, with its `domain` setting pointed at the backend stand-in before it starts. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        getSharedPreferences(SharedPrefsUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SharedPrefsUtils.DOMAIN_KEY, Backend.get().baseUrl()).commit();
        super.onCreate();
    }
}
