/*
 * Builds the fragment-level graph: an Activity cached per component, a coupon adapter cached per
 * component, and unscoped presenter providers, combined into one members injector per fragment
 * type. Presenter providers are not wrapped in DoubleCheck, so this component holds no cached
 * presenter and each injection asks the factory again. The parent's objects are fetched through
 * its getters at the moment they are needed rather than copied at build time. A fragment calls its
 * matching inject or injectFields method once the component is built.
 */
package cn.com.welrafen.di.component;

import android.app.Activity;

import cn.com.welrafen.di.module.ActivityFactory;
import cn.com.welrafen.di.module.CouponItemAdapterFactory;
import cn.com.welrafen.di.module.ActivityModule2;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.coupon.CouponListPresenter;
import cn.com.welrafen.coupon.CouponListPresenterFactory;
import cn.com.welrafen.login.LoginPresenter;
import cn.com.welrafen.login.LoginPresenterFactory;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenter;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenterFactory;
import cn.com.welrafen.ui.adapter.CouponItemAdapter;
import cn.com.welrafen.ui.coupon.fragment.CouponListFragment;
import cn.com.welrafen.ui.coupon.fragment.CouponListFragmentInjector;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment_MembersInjector;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayFragment;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayFragment_MembersInjector;
import cn.com.welrafen.ui.relay.my.RelayUserFragment;
import cn.com.welrafen.ui.relay.my.RelayUserFragment_MembersInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fragment component. It takes RetrofitHelper and ToastHelper from an AppComponent and the
 * Activity from an ActivityModule2, and its Builder requires both.
 */
public final class DaggerFragmentComponent implements ActivityComponent3 {
  /**
   * Assigned once in initialize; the order there matters because later factories read earlier
   * fields.
   */
  private Provider<Activity> activityProvider;
  private Provider<RetrofitHelper> retrofitHelperProvider;
  private Provider<LoginPresenter> loginModelProvider;
  private Provider<ToastHelper> utilsProvider;
  private MembersInjector<LoginByCodeFragment> loginByCodeFragmentMembersInjector;
  private Provider<CouponListPresenter> couponModelProvider;
  private Provider<CouponItemAdapter> provideAdapterProvider;
  private MembersInjector<CouponListFragment> couponListFragmentInjector;
  private Provider<RelayMatchPresenter> relayModelProvider;
  private MembersInjector<InitiateRelayFragment> initiateRelayFragmentMembersInjector;
  private MembersInjector<RelayUserFragment> relayUserFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Cached through DoubleCheck, so the Activity and the adapter built from it stay the same
    // object for this component instance.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.activityModule));
    // Takes the RetrofitHelper from the parent AppComponent
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
        // Captures the AppComponent reference at initialize time; each get() calls the parent's
        // getter again, and the parent decides whether that returns a shared object.
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public RetrofitHelper get() {
          // If the parent returns null, checkNotNull throws NullPointerException carrying this
          // message instead of passing null into a presenter.
          return Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method");
        }
      };
    // The no-op members injector means the presenter receives no field injection after
    // construction; RetrofitHelper reaches it only through the factory.
    this.loginModelProvider = LoginPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    // Takes the ToastHelper from the parent AppComponent
    this.utilsProvider = new Factory<ToastHelper>() {
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public ToastHelper get() {
          return Preconditions.checkNotNull(appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
        }
      };
    // Must come after both loginModelProvider and utilsProvider are assigned, or the injector
    // would hold a null provider.
    this.loginByCodeFragmentMembersInjector = LoginByCodeFragment_MembersInjector.create(loginModelProvider, utilsProvider);
    this.couponModelProvider = CouponListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    // Built from both the ActivityModule2 and the cached Activity, so it cannot be created before
    // activityProvider is set above.
    this.provideAdapterProvider = DoubleCheck.provider(CouponItemAdapterFactory.create(builder.activityModule, activityProvider));
    this.couponListFragmentInjector = CouponListFragmentInjector.create(couponModelProvider, utilsProvider, provideAdapterProvider);
    // One unscoped presenter provider feeds both relay fragment injectors; because it is not
    // cached here, the two fragments do not share a presenter through this component.
    this.relayModelProvider = RelayMatchPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.initiateRelayFragmentMembersInjector = InitiateRelayFragment_MembersInjector.create(relayModelProvider, utilsProvider);
    this.relayUserFragmentMembersInjector = RelayUserFragment_MembersInjector.create(relayModelProvider, utilsProvider);
  }

  /**
   * This binding comes from the ActivityModule2 held in the field named activityModule.
   */
  @Override
  public Activity activity() {  
    // The first call creates the Activity through ActivityModule2, and later calls return that
    // same instance.
    return activityProvider.get();
  }

  @Override
  public void inject(LoginByCodeFragment loginByCodeFragment) {  
    loginByCodeFragmentMembersInjector.injectMembers(loginByCodeFragment);
  }

  @Override
  public void inject(CouponListFragment couponListFragment) {  
    couponListFragmentInjector.injectMembers(couponListFragment);
  }

  /**
   * Named injectFields, unlike the other three fragment methods, so callers must use this name for
   * InitiateRelayFragment.
   */
  @Override
  public void injectFields(
      InitiateRelayFragment initiateRelayFragment) {  
    initiateRelayFragmentMembersInjector.injectMembers(initiateRelayFragment);
  }

  @Override
  public void inject(RelayUserFragment relayUserFragment) {  
    relayUserFragmentMembersInjector.injectMembers(relayUserFragment);
  }

  public static final class Builder {
    private ActivityModule2 activityModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Missing either input throws IllegalStateException naming the unset type.
     */
    public ActivityComponent3 build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * The setter is named fragmentModule although it stores an ActivityModule2; it rejects null at
     * once.
     */
    public Builder fragmentModule(ActivityModule2 activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
