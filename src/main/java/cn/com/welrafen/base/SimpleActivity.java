/*
 * Base for screens without a presenter, with the same lifecycle as BaseActivity otherwise.
 * onCreate sets the layout when its id is non-zero, binds views, runs initViews and wires the
 * toolbar, and the first onStart runs restoreState then loadData. Subclasses share toasts, one
 * reusable loading dialog, toolbar helpers and a CompositeDisposable of RxJava subscriptions.
 * onDestroy closes the dialog and disposes the subscriptions, and onResume and onPause report to
 * Umeng.
 */
package cn.com.welrafen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.di.component.ActivityComponent;
import cn.com.welrafen.di.component.ActivityComponent2;
import cn.com.welrafen.di.module.ActivityModule;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.ui.widget.dialog.ProgressLoadingDialog;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 无MVP、无Fragment的[Activity]
 */
public abstract class SimpleActivity extends AppCompatActivity implements BaseView {
    /**
     * This base has no presenter; its onDestroy closes the progress dialog and cancels
     * subscriptions.
     */
    protected Activity activity;

    /**
     * Used without a null check by the toast methods, so it must be injected before they run and
     * is unusable after onDestroy.
     */
    @Inject
    protected ToastHelper toastUtils;

    /**
     * Created lazily by showProgressDialog. Its type is fixed by the messageOnly flag of the
     * creating call.
     */
    LoadingDialog loadingDialog;
    /*
    * 处理RxJava中的事件
    * 用于处理Activity销毁之后的资源处理
    * */
    public CompositeDisposable disposables;

    private Unbinder unbinder;
    protected Toolbar toolbar;
    /**
     * Makes onStart run restoreState and loadData only once per instance.
     */
    private boolean started = false;
    /**
     * Held from onCreate until the first onStart. It is null on a fresh launch.
     */
    private Bundle savedState;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout id of 0 skips setContentView; binding, initViews and the toolbar lookup still
        // run.
        if(getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        unbinder = ButterKnife.bind(this);

        activity = this;
        initViews();

        // Uses the activity title and shows the back button.
        setupDefaultToolbar();
        savedState = savedInstanceState;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Example: leaving the screen and returning triggers onStart again, but started is already
        // true, so nothing reloads.
        if (!started) {
            started = true;
            restoreState(savedState);
            loadData();
        }
    }

    public void setupDefaultToolbar() {
        setupToolbar(getTitle(), true);
    }
    public void setupToolbar(CharSequence title, boolean back) {
        // If the layout has no R.id.toolbar, this field stays null and the title and menu helpers
        // do nothing. If it has one, tv_title and ly_back are used without null checks.
        this.toolbar =(Toolbar)findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((TextView)findViewById(R.id.tv_title)).setText(title);
            // Blanked so that only the custom tv_title text shows once the toolbar becomes the
            // action bar.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.ly_back);
            // With back false the back area is GONE and takes no space.
            btnBack.setVisibility(back?View.VISIBLE:View.GONE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Looks tv_title up on every call and does not call super, so without a toolbar the title
        // does not change.
        if ((toolbar != null)) {
            ((TextView)findViewById(R.id.tv_title)).setText(title);
        }
    }

    public void setMenuButton(String text, View.OnClickListener onClick) {
        if (toolbar != null) {
            // The menu view is hidden until this makes it visible with the given text and click
            // handler.
            TextView viewMenu = (TextView)findViewById(R.id.tv_menu);
            viewMenu.setVisibility(View.VISIBLE);
            viewMenu.setText(text);
            viewMenu.setOnClickListener(onClick);
        }
    }

    /**
     * 子类通过此方法进行初始化工作，如通过findViewById绑定View的click事件
     */
    protected abstract void initViews();

    //子类在此实现保存状态恢复
    protected abstract void restoreState(Bundle saved);

    /*
    * 返回当前活动的layout布局资源
    * */
    protected abstract int getLayoutId();

    // 创建模块化dagger发射生成器,根据不同模块设置
    protected ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }

    protected ActivityComponent createActivityComponent() {
        // Builds a new component on each call from the application component and this activity's
        // module.
        return ActivityComponent2.builder()
                .appComponent(App.getAppComponent(this))
                .activityModule(createActivityModule())
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; the dialog is closed before the subscriptions are disposed.
        dismissProgressDialog();
        clearDisposables();

        // Toast methods must not be called after this point.
        if (toastUtils != null) { toastUtils = null; }

        // Subscriptions added here are disposed above through clearDisposables.
        unbinder.unbind();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to Umeng analytics through MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void showToast(String msg) {
        toastUtils.showShort(msg);
    }

    @Override
    public void showToastText(CharSequence text) {
        toastUtils.showShort(text);
    }

    @Override
    public void showToastRes(int resId) {
        toastUtils.showShort(resId);
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.text_loading), false);
    }

    @Override
    public void showDialogMessage(String message) {
        showProgressDialog(message, false);
    }

    @Override
    public void showProgressDialog(String message, boolean messageOnly) {
        // Any exception while creating or showing the dialog is caught and ignored.
        try {
            // Example: showLoading creates a progress dialog. A later messageOnly call reuses it
            // while it exists, because the type is chosen only at creation.
            if (loadingDialog == null) {
                if (messageOnly) {
                    loadingDialog = new LoadingDialog(this);
                } else {
                    loadingDialog = new ProgressLoadingDialog(this, R.style.ProgressDialog);
                }
            }
            // A visible dialog is closed and reopened with the new message.
            if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
            loadingDialog.showWithMessage(message, messageOnly);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The reference is dropped only when the dialog was showing, so a hidden dialog is reused
        // by the next show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected abstract void loadData();

    protected void addDisposable(Disposable disposable) {
        // Created on demand here and in the subscribe methods, because clearDisposables sets it
        // back to null.
        if (disposables == null) { disposables = new CompositeDisposable(); }
        disposables.add(disposable);
    }

    protected <U> void subscribeEvent(Class<U> eventType, EventCallback<U> callback) {
        if (disposables == null) { disposables = new CompositeDisposable(); }

        // The bus subscription goes into disposables and is cancelled by clearDisposables.
        RxBusHelper.subscribe(eventType, 1, disposables, callback);
    }

    /**
     * 订阅Sticky事件
     */
    protected <U> void subscribeStickyEvent(Class<U> eventType, EventCallback<U> callback) {
        if (disposables == null) { disposables = new CompositeDisposable(); }

        RxBusHelper.subscribeSticky(eventType, 1, disposables, callback);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Set to null because a disposed CompositeDisposable disposes later additions at once.
            // Unlike BaseActivity, this version does not close the dialog.
            disposables = null;
        }
    }
}
