/*
 * Creates VoiceMatchedPresenter objects for the injection graph. Each get call pulls a
 * RetrofitHelper from the provider, builds a new presenter with it and runs the members injector
 * on it before returning it, so every caller gets its own instance.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VoiceMatchedPresenterFactory implements Factory {
    private final MembersInjector<VoiceMatchedPresenter> membersInjector;

    private final Provider<RetrofitHelper> helperProvider;

    public VoiceMatchedPresenterFactory(
            MembersInjector<VoiceMatchedPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // These asserts are skipped unless assertions are enabled, in which case a null reaches
        // the field and fails only later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public VoiceMatchedPresenter createPresenter() {
        // injectMembers runs field injection on the constructed presenter and then returns that
        // same object.
        return MembersInjectors.injectMembers(membersInjector, new VoiceMatchedPresenter(helperProvider.get()));
    }

    public static Factory<VoiceMatchedPresenter> create(
            MembersInjector<VoiceMatchedPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new VoiceMatchedPresenterFactory(membersInjector, helperProvider);
    }
}
