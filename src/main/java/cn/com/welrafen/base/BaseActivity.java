/*
 * Shared base for MVP screens. onCreate inflates the subclass layout, binds views with
 * ButterKnife, runs initViews, attaches the injected presenter and wires the toolbar. The first
 * onStart passes the saved bundle to restoreState and then calls loadData. Subclasses also get
 * toolbar helpers, toasts, one reusable loading dialog, a CompositeDisposable for RxJava
 * subscriptions and helpers that switch fragments in a container. onDestroy detaches the
 * presenter, unbinds views, closes the dialog and disposes every collected subscription.
 */
package cn.com.welrafen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.ui.widget.dialog.ProgressLoadingDialog;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 定义基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Set by BaseActivityInjector. If injection has not run by the time onCreate reaches the
     * attach step, attachView is skipped; detach is skipped likewise if it is still null.
     */
    @Inject
    protected T presenter;

    protected Activity activity;
    protected Toolbar toolbar;

    /**
     * Used without a null check by every toast method, so toasts need injection to have run and
     * must not be shown after onDestroy clears this field.
     */
    @Inject
    protected ToastHelper toastUtils;

    /**
     * Created lazily by showProgressDialog and then reused. Whether it is a plain or a progress
     * dialog is fixed by the messageOnly flag of the call that created it.
     */
    LoadingDialog loadingDialog;
    /*
    * 处理RxJava中的事件
    * 用于处理Activity销毁之后的资源处理
    * */
    public CompositeDisposable disposables;
    /**
     * Caches the R.id.tv_title lookup for setTitle.
     */
    private TextView titleView;
    private Unbinder unbinder;
    /**
     * Makes onStart run restoreState and loadData once per instance, not every time the activity
     * returns to the foreground.
     */
    private boolean started = false;
    /**
     * Bundle kept from onCreate until the first onStart passes it to restoreState. It is null on a
     * fresh launch.
     */
    private Bundle savedState;
    //存储Fragment容器碎片
    protected List<Fragment> fragments;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds, because binding looks the views up
        // inside it.
        setContentView(getLayoutId());

        unbinder = ButterKnife.bind(this);


        activity = this;
        // initViews runs after binding, so bound fields are usable, but before the presenter is
        // attached.
        initViews();

        //将Presenter与View之间绑定
        if(presenter != null){
            // This activity is the view handed to the presenter.
            presenter.attachView(this);
        }
        setupDefaultToolbar();
        // Kept instead of used here, so restoreState runs in onStart after the whole subclass
        // onCreate has finished.
        savedState = savedInstanceState;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Example: open the screen, switch to another one and come back. The second onStart finds
        // started true and skips restoreState and loadData.
        if (!started) {
            started = true;
            restoreState(savedState);
            loadData();
        }
    }

    public void setupDefaultToolbar() {
        setupToolbar(getTitle(), true);
    }

    /**
     * Looks up R.id.toolbar in the current layout. If there is none, toolbar stays null and this
     * method, setTitle, setSubtitle and setMenuButton do nothing. If there is one, tv_title and
     * ly_back are used without null checks, so the layout is expected to contain them too.
     */
    public void setupToolbar(CharSequence title, boolean back) {
        //绑定view控件的click事件
        toolbar =(Toolbar)findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((TextView)findViewById(R.id.tv_title)).setText(title);
            // The toolbar's own title is blanked so that only the tv_title text shows once the
            // toolbar becomes the action bar.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.ly_back);
            // With back false the back area is GONE, so it takes no space in the toolbar.
            btnBack.setVisibility(back?View.VISIBLE:View.GONE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through goBack so a subclass can override the back behaviour in one
                    // place.
                    goBack();
                }
            });
        }
    }

    /**
     * 返回
     */
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Replaces the framework title handling and does not call super. Without a toolbar the
        // call has no effect.
        if ((toolbar != null)) {
            if (titleView == null) {
                titleView = (TextView)findViewById(R.id.tv_title);
            }

            titleView.setText(title);
        }
    }

    /**
     * 设置子标题
     */
    public void setSubtitle(CharSequence title) {
        if (toolbar != null) {
            // The subtitle view is made visible only here, on its first use.
            TextView view = ((TextView)findViewById(R.id.tv_title_sub));
            view.setText(title);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuButton(String text, View.OnClickListener onClick) {
        if (toolbar != null) {
            TextView view = ((TextView)findViewById(R.id.tv_menu));
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(onClick);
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
        // Always uses the progress-style dialog with the standard loading text.
        showProgressDialog(getString(R.string.text_loading), false);
    }

    @Override
    public void showDialogMessage(String message) {
        showProgressDialog(message, false);
    }

    @Override
    public void showProgressDialog(String message, boolean messageOnly) {
        // Any exception while creating or showing the dialog is caught and ignored, so callers
        // never see a failure from this method.
        try {
            // Example: showLoading creates a ProgressLoadingDialog. A later
            // showProgressDialog(msg, true) while it still exists reuses it as a progress dialog,
            // because the type is chosen only at creation.
            if (loadingDialog == null) {
                if (messageOnly) {
                    loadingDialog = new LoadingDialog(this);
                } else {
                    loadingDialog = new ProgressLoadingDialog(this, R.style.ProgressDialog);
                }
            }
            // A dialog that is already visible is closed and reopened with the new message.
            if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
            loadingDialog.showWithMessage(message, messageOnly);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The reference is dropped only when the dialog was showing, so the next show builds a new
        // one and may choose the other type. A dialog that exists but is hidden is kept.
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

    protected void subscribeSubmitTimeout(Disposable disposable) {
        // Same as addDisposable, so the subscription ends when the activity is destroyed.
        addDisposable(disposable);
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

        // Sticky variant with the same bookkeeping as subscribeEvent.
        RxBusHelper.subscribeSticky(eventType, 1, disposables, callback);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Set to null because a disposed CompositeDisposable immediately disposes anything
            // added later. The next add creates a fresh one instead.
            disposables = null;

            // The dialog is closed here only when there were subscriptions to clear.
            dismissProgressDialog();
        }
    }

    protected void handleReLogin() {
        // 发送需要重新登录的事件
        String msg = getString(R.string.please_re_login);
        // Posted on the bus as an ApiException carrying the re-login text, so it is handled by
        // whatever subscribes to ApiException events.
        ApiException exception = new ApiException(msg, 1000, 10000);
        RxBusHelper.post(exception);
    }

    // 创建模块化dagger发射生成器,根据不同模块设置
    protected ActivityModule createActivityModule() {
        // A subclass can override this to supply a different module to createActivityComponent.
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

    protected ActivityComponent getActivityComponent() {
        // Returns a new component each time rather than a cached one.
        return createActivityComponent();
    }

    protected ActivityComponent getComponent() {
        // Same result as getActivityComponent.
        return createActivityComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first lets the presenter drop its reference to this view and dispose its own
        // subscriptions.
        if(presenter != null){
            presenter.detachView();
            presenter = null;
        }

        // Toast methods must not be called after this point.
        if (toastUtils != null) { toastUtils = null; }

        // Releases the views bound in onCreate.
        unbinder.unbind();
        // clearDisposables dismisses the dialog only when subscriptions existed, so this call
        // covers the case where there were none.
        dismissProgressDialog();
        clearDisposables();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /** 替换一个Fragment碎片 */
    protected void replaceFragment(int containerViewId ,Fragment fragment){
        // Replaces whatever the container holds and does not update the fragments list.
        // commitAllowingStateLoss lets the commit run after the state was saved, but the change
        // can then be lost if the activity is recreated.
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fm.beginTransaction();
        fragmentTransaction.replace(containerViewId,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示Fragment碎片
     */
    protected void showFragment(int containerFragmentId, Fragment fragment) {
        // 初始化fragments
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Each call hides and pauses every tracked fragment, then shows the requested one.
        // Example: show A, then B, then A. The first call adds A, giving [A]. The second hides A
        // and adds B, giving [A, B]. The third hides both, then resumes and shows A.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // 将所有的Fragment都隐藏起来
        for (Fragment item : fragments) {
            // 隐藏
            fragmentTransaction.hide(item);
            // 停止所有fragment的加载
            item.onPause();
        }

        if (fragment.isAdded()) {
            // 如果当前fragment已被添加,开启当前fragment
            fragment.onResume();
            // onPause and onResume are called directly on the fragment objects, alongside the hide
            // and show in the transaction.
            fragmentTransaction.show(fragment);
        } else {
            // fragment未添加,则添加一个fragment
            fragmentTransaction.add(containerFragmentId, fragment);
            // Only fragments added through this method are tracked, so only they are hidden on
            // later calls.
            fragments.add(fragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the activity's resume and pause to Umeng analytics through MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
