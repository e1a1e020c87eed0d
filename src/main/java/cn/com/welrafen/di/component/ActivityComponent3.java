/*
 * Dagger component interface in FragmentScope, built on ActivityModule2 and AppComponent, that
 * exposes an Activity and fills injected fields of four fragment types.
 */
package cn.com.welrafen.di.component;

import android.app.Activity;

import cn.com.welrafen.di.module.ActivityModule2;
import cn.com.welrafen.di.scope.FragmentScope;
import cn.com.welrafen.ui.coupon.fragment.CouponListFragment;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayFragment;
import cn.com.welrafen.ui.relay.my.RelayUserFragment;

import dagger.Component;

@FragmentScope
@Component(modules = ActivityModule2.class, dependencies = AppComponent.class)
public interface ActivityComponent3 {
  Activity activity();

  void inject(CouponListFragment couponListFragment);

  void inject(LoginByCodeFragment loginByCodeFragment);

  /**
   * Dagger treats any void method with one parameter as members injection whatever its name, so
   * this works like inject.
   */
  void injectFields(InitiateRelayFragment initiateRelayFragment);

  void inject(RelayUserFragment relayUserFragment);
}
