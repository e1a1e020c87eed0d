/*
 * Dagger members injector for AddOrUpdateBankActivity. It holds providers for a BankPresenter and
 * a ToastHelper, and create builds it. injectMembers throws on a null activity, then passes each
 * provider to BaseActivityInjector, which fills the activity's presenter and toast helper.
 */
package cn.com.welrafen.ui.wallet.bank;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.wallet.bank.BankPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrUpdateBankActivityMembersInjector
		implements
			MembersInjector<AddOrUpdateBankActivity> {
	private final Provider<BankPresenter> presenterProvider;

	private final Provider<ToastHelper> helperProvider;

	public AddOrUpdateBankActivityMembersInjector(
			Provider<BankPresenter> presenterProvider,
			Provider<ToastHelper> helperProvider) {
		// Only enforced when assertions are enabled; otherwise a null provider is stored without
		// complaint.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert helperProvider != null;
		this.helperProvider = helperProvider;
	}

	public static MembersInjector<AddOrUpdateBankActivity> create(
			Provider<BankPresenter> presenterProvider,
			Provider<ToastHelper> helperProvider) {
		return new AddOrUpdateBankActivityMembersInjector(
				presenterProvider, helperProvider);
	}

	@Override
	public void injectMembers(AddOrUpdateBankActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The presenter is injected before the toast helper, and both come from their providers at
		// injection time.
		BaseActivityInjector.injectPresenter(instance, presenterProvider);
		BaseActivityInjector.injectToastUtils(instance, helperProvider);
	}

}
