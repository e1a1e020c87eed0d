/*
 * Supplies the detail screen with its two injected members, a presenter and a toast helper. Dagger
 * code creates it through create with two providers and calls injectMembers on an existing
 * activity, which passes each provider to BaseActivityInjector, presenter first.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.incidental.IncidentalPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncidentalDetailActivity_MembersInjector implements MembersInjector<IncidentalDetailActivity> {
    private final Provider<IncidentalPresenter> presenterProvider;

    private final Provider<ToastHelper> utilsProvider;

    public IncidentalDetailActivity_MembersInjector(
            Provider<IncidentalPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
        // The asserts check for null only when the JVM runs with assertions enabled; otherwise a
        // null provider is stored as given.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<IncidentalDetailActivity> create(
            Provider<IncidentalPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
        return new IncidentalDetailActivity_MembersInjector(presenterProvider, utilsProvider);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, as well as any that exist
     * in base classes.
     */
    @Override
    public void injectMembers(IncidentalDetailActivity instance) {
        // A null activity is rejected here, before either provider is handed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both members go through shared BaseActivityInjector helpers, so the fields they set live
        // in the base activity rather than in IncidentalDetailActivity.
        BaseActivityInjector.injectPresenter(instance, presenterProvider);
        BaseActivityInjector.injectToastUtils(instance, utilsProvider);
    }
}
