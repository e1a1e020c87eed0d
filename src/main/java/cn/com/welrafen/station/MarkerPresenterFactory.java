/*
 * Dagger factory whose get() returns a new RentalPresenter on every call. Each one is constructed
 * with the RetrofitHelper obtained from the provider at that moment and then passed through member
 * injection.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkerPresenterFactory
		implements
		dagger.internal.Factory<RentalPresenter>
{
	private final MembersInjector<RentalPresenter> membersInjector;
	private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

	public MarkerPresenterFactory(
			MembersInjector<RentalPresenter> membersInjector,
			javax.inject.Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// The asserts guard against null arguments only when assertions are enabled at runtime.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RentalPresenter get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RentalPresenter(retrofitHelperProvider.get()));
	}

	/**
	 * Static method returning this factory typed as a RentalPresenter factory.
	 */
	public static dagger.internal.Factory<RentalPresenter> create(
			MembersInjector<RentalPresenter> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new MarkerPresenterFactory(membersInjector, retrofitHelperProvider);
	}
}
