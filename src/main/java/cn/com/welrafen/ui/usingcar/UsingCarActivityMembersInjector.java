/*
 * Supplies a UsingCarActivity with its CarControlPresenter and toast helper. injectMembers passes
 * the activity to BaseActivityInjector with the presenter provider and then the toast provider,
 * and create is a plain static factory.
 */
package cn.com.welrafen.ui.usingcar;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.ordercontrol.CarControlPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsingCarActivityMembersInjector implements MembersInjector<UsingCarActivity> {
    /**
     * Both providers are held for the injector's lifetime and are used on every injectMembers
     * call.
     */
    private final Provider<CarControlPresenter> presenterProvider;
    private final Provider<ToastHelper> utilsProvider;

    /**
     * The asserts reject null providers only when assertions are enabled.
     */
    public UsingCarActivityMembersInjector(Provider<CarControlPresenter> presenterProvider,
                                           Provider<ToastHelper> utilsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<UsingCarActivity> create(
            Provider<CarControlPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
        return new UsingCarActivityMembersInjector(presenterProvider, utilsProvider);
    }

    @Override
    public void injectMembers(UsingCarActivity instance) {
        // Rejects a null activity with NullPointerException before any member is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityInjector.injectPresenter(instance, presenterProvider);
        BaseActivityInjector.injectToastUtils(instance, utilsProvider);
    }
}
