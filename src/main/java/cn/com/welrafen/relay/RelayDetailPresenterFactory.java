/*
 * Dagger factory that builds RelayDetailPresenter instances. Each get() call constructs a new
 * presenter from the RetrofitHelper the provider supplies at that moment, runs member injection on
 * it and returns it.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayDetailPresenterFactory
		implements
		dagger.internal.Factory<RelayDetailPresenter>
{
	private final MembersInjector<RelayDetailPresenter> membersInjector;
	private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

	public RelayDetailPresenterFactory(
			MembersInjector<RelayDetailPresenter> membersInjector,
			javax.inject.Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// These asserts check the arguments only when the JVM runs with assertions enabled;
		// otherwise null arguments are stored as given.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RelayDetailPresenter get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RelayDetailPresenter(retrofitHelperProvider.get()));
	}

	/**
	 * Static entry point that only wraps the constructor, so each call yields a separate factory.
	 */
	public static dagger.internal.Factory<RelayDetailPresenter> create(
			MembersInjector<RelayDetailPresenter> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new RelayDetailPresenterFactory(membersInjector, retrofitHelperProvider);
	}
}
