/*
 * Dagger factory for RelayMessagePresenter. get() creates a new presenter on each call from the
 * RetrofitHelper the provider returns, applies the members injector to that instance and returns
 * it.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayMessagePresenterFactory
		implements
		dagger.internal.Factory<RelayMessagePresenter>
{
	private final MembersInjector<RelayMessagePresenter> membersInjector;
	private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

	public RelayMessagePresenterFactory(
			MembersInjector<RelayMessagePresenter> membersInjector,
			javax.inject.Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// These asserts check the arguments only when assertions are enabled; otherwise nulls are
		// stored unchecked.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RelayMessagePresenter get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RelayMessagePresenter(retrofitHelperProvider.get()));
	}

	/**
	 * Static creation entry point that simply wraps the constructor.
	 */
	public static dagger.internal.Factory<RelayMessagePresenter> create(
			MembersInjector<RelayMessagePresenter> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new RelayMessagePresenterFactory(membersInjector, retrofitHelperProvider);
	}
}
