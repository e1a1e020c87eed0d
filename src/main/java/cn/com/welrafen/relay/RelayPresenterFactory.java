/*
 * Dagger factory for RelayPresenter that builds a new presenter on each get() call. It supplies
 * the provider's current RetrofitHelper and then runs member injection on the result.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayPresenterFactory
		implements
		dagger.internal.Factory<RelayPresenter>
{
	private final MembersInjector<RelayPresenter> membersInjector;
	private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

	public RelayPresenterFactory(
			MembersInjector<RelayPresenter> membersInjector,
			javax.inject.Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// These null checks run only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RelayPresenter get()
	{
		// No instance is cached, so every call yields a distinct presenter.
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RelayPresenter(retrofitHelperProvider.get()));
	}

	public static dagger.internal.Factory<RelayPresenter> create(
			MembersInjector<RelayPresenter> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new RelayPresenterFactory(membersInjector, retrofitHelperProvider);
	}
}
