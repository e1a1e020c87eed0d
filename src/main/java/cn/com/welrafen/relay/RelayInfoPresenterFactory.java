/*
 * Dagger factory for RelayInfoPresenter that creates a new presenter on every get() call. It
 * passes in the RetrofitHelper the provider currently returns, then applies member injection
 * before handing the instance back.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayInfoPresenterFactory
		implements
		dagger.internal.Factory<RelayInfoPresenter>
{
	private final MembersInjector<RelayInfoPresenter> membersInjector;
	private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

	public RelayInfoPresenterFactory(
			MembersInjector<RelayInfoPresenter> membersInjector,
			javax.inject.Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// Assertions are off unless the JVM enables them, so these null checks take effect only in
		// such runs.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RelayInfoPresenter get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RelayInfoPresenter(retrofitHelperProvider.get()));
	}

	public static dagger.internal.Factory<RelayInfoPresenter> create(
			MembersInjector<RelayInfoPresenter> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new RelayInfoPresenterFactory(membersInjector, retrofitHelperProvider);
	}
}
