/*
 * Supplies a SearchActivity with its presenter and toast helper from two Dagger providers.
 * injectMembers casts its argument and calls injectActivity. injectActivity throws
 * NullPointerException for a null activity and otherwise passes the presenter provider, then the
 * navigator provider, to BaseActivityInjector.
 */
package cn.com.welrafen.ui.search;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.mvp.presenter.detail.DetailPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a SearchActivity fails here with ClassCastException before
        // anything is injected.
        injectActivity((SearchActivity) instance);
    }

    private final Provider<DetailPresenter> presenter;
    private final Provider<ToastHelper> navigator;

    /**
     * The null checks are asserts, so they take effect only when the JVM runs with assertions
     * enabled.
     */
    public SearchActivity_MembersInjector(Provider<DetailPresenter> presenter, Provider<ToastHelper> navigator) {
        assert presenter != null;
        this.presenter = presenter;
        assert navigator != null;
        this.navigator = navigator;
    }

    public static MembersInjector<SearchActivity> create(Provider<DetailPresenter> presenter, Provider<ToastHelper> navigator) {
        return new SearchActivity_MembersInjector(presenter, navigator);
    }

    public void injectActivity(SearchActivity activity) {
        if (activity == null) throw new NullPointerException("Cannot inject members into a null reference");
        BaseActivityInjector.injectPresenter(activity, presenter);
        BaseActivityInjector.injectToastUtils(activity, navigator);
    }
}
