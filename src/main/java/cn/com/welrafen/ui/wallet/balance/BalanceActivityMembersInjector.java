/*
 * Dagger members injector for BalanceActivity. It holds providers for a RechargePresenter and a
 * ToastHelper, and create is a factory for it. injectMembers rejects a null activity, then hands
 * each provider to BaseActivityInjector to fill the activity's presenter and toast helper.
 */
package cn.com.welrafen.ui.wallet.balance;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.wallet.recharge.RechargePresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceActivityMembersInjector
		implements
			MembersInjector<BalanceActivity> {
	private final Provider<RechargePresenter> presenterProvider;

	private final Provider<ToastHelper> helperProvider;

	public BalanceActivityMembersInjector(
			Provider<RechargePresenter> presenterProvider,
			Provider<ToastHelper> helperProvider) {
		// These checks only run when assertions are enabled, so a null provider can otherwise be
		// stored.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert helperProvider != null;
		this.helperProvider = helperProvider;
	}

	public static MembersInjector<BalanceActivity> create(
			Provider<RechargePresenter> presenterProvider,
			Provider<ToastHelper> helperProvider) {
		return new BalanceActivityMembersInjector(
				presenterProvider, helperProvider);
	}

	@Override
	public void injectMembers(BalanceActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The presenter is injected first, then the toast helper.
		BaseActivityInjector.injectPresenter(instance, presenterProvider);
		BaseActivityInjector.injectToastUtils(instance, helperProvider);
	}

}
