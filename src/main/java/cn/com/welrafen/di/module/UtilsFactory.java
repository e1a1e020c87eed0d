/*
 * Supplies a ToastHelper by calling AppModule.provideAppHelper on every get, and rejects a null
 * return with a NullPointerException.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * UtilsFactory
 */
public final class UtilsFactory implements Factory<ToastHelper> {
  private final AppModule module;

  public UtilsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public ToastHelper get() {
    // Nothing is held here, so whether the same ToastHelper comes back each time depends on the
    // module method.
    return Preconditions.checkNotNull(module.provideAppHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToastHelper> create(AppModule module) {
    return new UtilsFactory(module);
  }
}
