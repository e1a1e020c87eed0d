/*
 * Base for MVP fragments. onAttach keeps the host as activity and context, and onCreateView
 * inflates the layout, binds views, runs initViews and sets the host title. onViewCreated attaches
 * the injected presenter and, if the fragment is visible, runs initData then loadData; a hidden
 * fragment waits for its first onHiddenChanged(false), tracked by dataLoaded. Toasts, a reusable
 * loading dialog and RxJava subscriptions work as in BaseActivity. onDestroy detaches the
 * presenter and disposes the subscriptions.
 */
package cn.com.welrafen.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.di.component.DaggerFragmentComponent;
import cn.com.welrafen.di.component.ActivityComponent3;
import cn.com.welrafen.di.module.ActivityModule2;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.ui.widget.dialog.ProgressLoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    //存储当前页面的布局视图
    protected View view;
    /**
     * Must be injected before onViewCreated, which calls attachView without a null check.
     */
    @Inject
    protected T presenter;
    protected Activity activity;
    protected Context context;
    @Inject
    protected ToastHelper toastUtils;

    /**
     * Built with the host activity, so showProgressDialog needs the fragment to be attached.
     */
    LoadingDialog loadingDialog;
    /*
    * 处理RxJava中的事件
    * 用于处理Fragment销毁之后的资源处理
    * */
    public CompositeDisposable disposables;

    private Unbinder unbinder;

    /**
     *  标志位, 判定当前fragment是否已经加载数据
     */
    protected boolean dataLoaded = false;

    public BaseFragment() {}

    @Override
    public void onAttach(Context context) {
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException. Both fields are set before super.onAttach runs.
        this.activity = (Activity)context;
        this.context = context;
        super.onAttach(context);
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
    public void showToast(String msg) {
        toastUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        // getString needs an attached fragment.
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
            if (loadingDialog == null) {
                if (messageOnly) {
                    loadingDialog = new LoadingDialog(activity);
                } else {
                    loadingDialog = new ProgressLoadingDialog(activity, R.style.ProgressDialog);
                }
            }
            // A visible dialog is closed and reopened with the new message. Its type stays the one
            // chosen when it was created.
            if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
            loadingDialog.showWithMessage(message, messageOnly);
        } catch (Exception e) {}
    }

    @Override
    public void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing, so a hidden dialog is reused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //初始化页面标题资源
    protected abstract String getPageTitle();


    // 创建模块化dagger发射生成器,根据不同模块设置
    protected ActivityModule2 createFragmentModule() {
        return new ActivityModule2(this);
    }

    protected ActivityComponent3 createFragmentComponent() {
        // Builds a new component on each call from the host's application component. getActivity
        // is null before attach, so this must be called while attached.
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent(this.getActivity()))
                .fragmentModule(createFragmentModule())
                .build();
    }

    protected ActivityComponent3 getFragmentComponent() {
        return createFragmentComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化一个需要显示的布局页面
        view = inflater.inflate(getLayoutId() , null);

        // The layout was inflated without a parent, so layout attributes on its root are ignored.
        // Views are bound against that root before initViews uses them.
        unbinder = ButterKnife.bind(this, view);

        // Init View
        initViews();

        // 设置页面title
        if(!TextUtils.isEmpty(getPageTitle())){
            // Goes through the host's setTitle, which in BaseActivity writes to the toolbar's
            // tv_title. A null or empty page title leaves the host title unchanged.
            this.getActivity().setTitle(getPageTitle());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached here, after the view exists.
        presenter.attachView(this);


        // Whether the fragment is new or restored, a visible one marks dataLoaded and runs
        // initData then loadData at once.
        if(savedInstanceState == null) {
            if (!isHidden()) {
                dataLoaded = true;
                initData();
                loadData();
            }
        } else {
            // 恢复状态
            if (!isHidden()) {
                dataLoaded = true;
                initData();
                loadData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: a fragment whose view is created while hidden skips loading in onViewCreated.
        // The first onHiddenChanged(false) loads it once, and later hide/show toggles find
        // dataLoaded true and do nothing.
        if (!dataLoaded && !hidden) {
            // setVisible时执行数据初始化(体现惰性加载原则)
            dataLoaded = true;
            initData();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the view bindings are released. dataLoaded survives, but a recreated view loads
        // again because onViewCreated does not check the flag.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        // clearDisposables also closes the dialog when there were subscriptions.
        clearDisposables();
    }

    protected abstract void initViews();
    // 返回当前活动的layout布局资源
    protected abstract int getLayoutId();

    // 初始化Fragment的数据
    protected abstract void initData();
    // 加载数据
    protected abstract void loadData();

    protected <U> void subscribeEvent(Class<U> eventType, EventCallback<U> callback) {
        // Created on demand, because clearDisposables sets it back to null.
        if (disposables == null) { disposables = new CompositeDisposable(); }

        RxBusHelper.subscribe(eventType, 1, disposables, callback);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Set to null because a disposed CompositeDisposable disposes later additions at once.
            // The next subscription creates a fresh one.
            disposables = null;

            dismissProgressDialog();
        }
    }


}
