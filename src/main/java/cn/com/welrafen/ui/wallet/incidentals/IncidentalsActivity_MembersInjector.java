package cn.com.welrafen.ui.wallet.incidentals;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.incidental.IncidentalsPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills IncidentalsActivity's injected members using the presenter and toast-helper providers
 * given to create or the constructor. Dagger calls injectMembers once the activity exists; each
 * provider is then passed to BaseActivityInjector, the presenter before the toast helper.
 */
public final class IncidentalsActivity_MembersInjector implements MembersInjector<IncidentalsActivity> {
    private final Provider<IncidentalsPresenter> presenterProvider;

    private final Provider<ToastHelper> utilsProvider;

    public IncidentalsActivity_MembersInjector(
            Provider<IncidentalsPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
        // These asserts check for null only when assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<IncidentalsActivity> create(
            Provider<IncidentalsPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
        return new IncidentalsActivity_MembersInjector(presenterProvider, utilsProvider);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, as well as any that exist
     * in base classes.
     */
    @Override
    public void injectMembers(IncidentalsActivity instance) {
        // A null instance is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter lands in BaseActivity's field, where IncidentalsActivity reads it as
        // presenter.
        BaseActivityInjector.injectPresenter(instance, presenterProvider);
        BaseActivityInjector.injectToastUtils(instance, utilsProvider);
    }
}
