/*
 * Supplies MessagePresenter instances to Dagger. Each get() builds a new presenter from the
 * RetrofitHelper the provider returns, applies the members injector to it, and returns that
 * instance. The static create method is a shortcut to the constructor.
 */
package cn.com.welrafen.message.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
    private final MembersInjector<MessagePresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public MessagePresenterFactory(
            MembersInjector<MessagePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise null arguments
        // are stored as given and fail later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public MessagePresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new MessagePresenter(helperProvider.get()));
    }

    public static Factory<MessagePresenter> create(
            MembersInjector<MessagePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new MessagePresenterFactory(membersInjector, helperProvider);
    }
}
