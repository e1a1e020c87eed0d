/*
 * Base for fragments without a presenter. onCreateView inflates the layout and sets the host
 * title, and onViewCreated binds views and, when the fragment is visible, runs initViews then
 * loadData. A hidden fragment waits for its first onHiddenChanged(false), tracked by dataLoaded.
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

import cn.com.welrafen.ui.utils.ToastHelper;

import javax.inject.Inject;

public abstract class SimpleFragment extends Fragment {
    //存储当前页面的布局视图
    protected View view;

    protected Activity activity;
    protected Context context;

    @Inject
    protected ToastHelper toastUtils;

    private Unbinder unbinder;

    /**
     *  标志位, 判定当前fragment是否已经加载数据
     */
    protected boolean dataLoaded = false;

    //初始化界面
    protected abstract void initViews();
    // 返回当前活动的layout布局资源
    protected abstract int getLayoutId();
    // 加载数据
    protected abstract void loadData();
    //初始化页面标题资源
    protected abstract String getPageTitle();

    @Override
    public void onAttach(Context context) {
        // The cast requires the context to be an Activity; fields are set before super.onAttach.
        this.activity = (Activity)context;
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化一个需要显示的布局页面
        view = inflater.inflate(getLayoutId() , null);

        // 设置页面title
        if(!TextUtils.isEmpty(getPageTitle())){
            // A null or empty page title leaves the host's title unchanged.
            this.getActivity().setTitle(getPageTitle());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onCreateView, so bound fields are ready only from
        // this point, just before initViews.
        unbinder = ButterKnife.bind(this, view);

        // Whether new or restored, a visible fragment sets up views and loads data at once. For a
        // hidden one even initViews waits until it is shown.
        if(savedInstanceState == null) {
            if (!isHidden()) {
                dataLoaded = true;
                initViews();
                loadData();
            }
        } else {
            // 恢复状态
            if (!isHidden()) {
                dataLoaded = true;
                initViews();
                loadData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: a fragment created hidden loads on its first onHiddenChanged(false). Later
        // toggles find dataLoaded true and skip, but a recreated view loads again through
        // onViewCreated.
        if (!dataLoaded && !hidden) {
            // setVisible时执行数据初始化(体现惰性加载原则)
            dataLoaded = true;
            initViews();
            loadData();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
