/*
 * Generic Dagger factory for UserPresenter. Each get() constructs a new presenter with the
 * RetrofitHelper the provider returns and runs member injection on it before handing it back.
 */
package cn.com.welrafen.user;

import cn.com.welrafen.contract.MapBaseContract;
import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPresenterFactory<V extends MapBaseContract.View2>
		implements
		dagger.internal.Factory<UserPresenter<V>>
{
	private final MembersInjector<UserPresenter<V>> membersInjector;
	private final Provider<RetrofitHelper> retrofitHelperProvider;

	public UserPresenterFactory(
			MembersInjector<UserPresenter<V>> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		// These asserts run only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert retrofitHelperProvider != null;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	@Override
	public UserPresenter<V> get()
	{
		return dagger.internal.MembersInjectors.injectMembers(
				membersInjector, new UserPresenter<>(retrofitHelperProvider.get()));
	}

	/**
	 * The view type parameter is inferred at the call site and only shapes the returned factory's
	 * type.
	 */
	public static <V extends MapBaseContract.View2> dagger.internal.Factory<UserPresenter<V>> create(
			MembersInjector<UserPresenter<V>> membersInjector,
			Provider<RetrofitHelper> retrofitHelperProvider)
	{
		return new UserPresenterFactory<>(membersInjector, retrofitHelperProvider);
	}
}
