/*
 * Generic Dagger factory for RentalCheckPresenter. Every get() builds a new presenter around the
 * RetrofitHelper from the provider and runs member injection on it before returning it.
 */
package cn.com.welrafen.user;

import cn.com.welrafen.contract.ParkingLockContract;
import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * V only carries the view type through to the presenter; no code here depends on it.
 */
public final class RentalCheckPresenterFactory<V extends ParkingLockContract.View2>
		implements
		dagger.internal.Factory<RentalCheckPresenter<V>>
{
	private final MembersInjector<RentalCheckPresenter<V>> membersInjector;
	private final Provider<RetrofitHelper> retrofitHelperProvider;

	public RentalCheckPresenterFactory(
			MembersInjector<RentalCheckPresenter<V>> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// These null checks apply only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public RentalCheckPresenter<V> get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new RentalCheckPresenter<>(retrofitHelperProvider.get()));
	}

	/**
	 * Static entry point; the view type is inferred from the generic types of the arguments.
	 */
	public static <V extends ParkingLockContract.View2> dagger.internal.Factory<RentalCheckPresenter<V>> create(
			MembersInjector<RentalCheckPresenter<V>> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new RentalCheckPresenterFactory<>(membersInjector, retrofitHelperProvider);
	}
}
