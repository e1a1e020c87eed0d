/*
 * Provides an unscoped LoginByCodeFragment, so each request creates a new fragment.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
  @Provides
  LoginByCodeFragment provideLoginFragment() {
    return new LoginByCodeFragment();
  }
}
