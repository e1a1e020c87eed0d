/*
 * Fills InitService's retrofitHelper field from a Provider, calling the provider again on every
 * injection.
 */
package cn.com.welrafen.service;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitService_MembersInjector implements MembersInjector<InitService> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public InitService_MembersInjector(Provider<RetrofitHelper> retrofitHelperProvider) {  
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

	public static MembersInjector<InitService> create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
		return new InitService_MembersInjector(retrofitHelperProvider);
	}
	
  @Override
  public void injectMembers(InitService instance) {  
    injectService(instance);
  }

  /**
   * Rejects a null service before assigning. The static injectRetrofitHelper below makes the same
   * assignment from a caller-supplied provider, without the null check.
   */
  public void injectService(InitService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofitHelper = retrofitHelperProvider.get();
  }

  public static void injectRetrofitHelper(
      InitService instance, Provider<RetrofitHelper> retrofitHelperProvider) {  
    instance.retrofitHelper = retrofitHelperProvider.get();
  }
}
