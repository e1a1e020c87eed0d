/*
 * Wraps LoginModule.provideLoginFragment in Dagger's Factory interface, so each get() yields a new
 * LoginByCodeFragment.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoginFragmentFactory implements Factory<LoginByCodeFragment> {
  private final LoginModule module;

  public ProvideLoginFragmentFactory(LoginModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public LoginByCodeFragment get() {
    // provideLoginFragment returns a new instance each time, so consecutive calls never share a
    // fragment; a null would throw NullPointerException.
    return Preconditions.checkNotNull(module.provideLoginFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginByCodeFragment> create(LoginModule module) {
    return new ProvideLoginFragmentFactory(module);
  }
}
