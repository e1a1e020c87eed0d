package cn.com.welrafen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.di.component.AppComponent;
import cn.com.welrafen.di.component.DaggerAppComponent;
import cn.com.welrafen.di.module.AppModule;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.encode.EncryptUtils;
import cn.com.welrafen.service.push.GetuiIntentService;
import cn.com.welrafen.ui.common.LoginDialogActivity;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.utils.AppManager;

import com.igexin.sdk.PushManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Application: builds the root component, tracks activities through AppManager, records the screen
 * size and opens the re-login dialog when an ApiException is posted on the bus.
 */
public class App extends Application {
    private static App instance;

    private AppComponent appComponent;

    private CompositeDisposable disposables = new CompositeDisposable();

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent(Context context) {
        return ((App) context.getApplicationContext()).appComponent;
    }

    public static void exitApp() {
        AppManager.getInstance().exitApp(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .build();
        registerActivityLifecycleCallbacks(AppManager.getInstance());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constants.screenWidth = metrics.widthPixels;
        Constants.screenHeight = metrics.heightPixels;
        Constants.statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        EncryptUtils.init();

        // Starts the push client and hands its messages to the app's service.
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);

        RxBusHelper.subscribe(ApiException.class, RxBusHelper.ThreadMode.MAIN, disposables, new EventCallback<ApiException>() {
            @Override
            public void onEvent(ApiException e) {
                Intent intent = new Intent(App.this, LoginDialogActivity.class);
                intent.putExtra("message", e.getMessage());
                intent.putExtra("positive", getString(R.string.relogin_positive));
                intent.putExtra("cancelable", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
