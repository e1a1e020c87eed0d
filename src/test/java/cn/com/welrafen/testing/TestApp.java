package cn.com.welrafen.testing;

import android.content.Context;

import org.robolectric.util.ReflectionHelpers;

import cn.com.welrafen.App;
import cn.com.welrafen.eventbus.RxBus;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.AppManager;
import cn.com.welrafen.utils.SharedPrefsUtils;
import com.xgr.easypay.EasyPay;

/**
 * The app, with its `domain` setting pointed at the backend stand-in before it starts. One JVM runs
 * every test, each with a new application: it starts as a new process would, without the statics
 * the tests before left (the cached user, a payment success that a test asked for and no payment
 * took, the bus with the subscriptions of their screens, their activity stack).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(SearchHistoryModel.class, "instance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(EasyPay.class, "succeedNextForTest", false);
        AppManager.instance = null;
        IoWork.install();
        getSharedPreferences(SharedPrefsUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SharedPrefsUtils.DOMAIN_KEY, Backend.get().baseUrl()).commit();
        super.onCreate();
    }
}
