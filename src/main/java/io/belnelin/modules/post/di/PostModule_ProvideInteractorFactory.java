/*
 * Builds a PostInteractor by taking one value from each of seven dependency providers and passing
 * them to PostModule.provideInteractor. The constructor or create stores the module and the
 * providers. Each get() then asks every provider again, so how widely the interactor's parts are
 * shared depends on how those providers are scoped, not on this class. If the module returns null,
 * Preconditions.checkNotNull throws instead of passing null on to the injection site.
 */
package io.belnelin.modules.post.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.modules.post.PostInteractor;
import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.CurrentCalendarRepository;
import io.belnelin.services.ClipboardService;
import io.belnelin.services.InstagramService;
import io.belnelin.services.PostBroadcastService;
import io.belnelin.services.PostMapper;
import io.belnelin.services.PushService;

import javax.inject.Provider;

/**
 * Supplies PostInteractor from PostModule.provideInteractor; nothing is cached here.
 */
public final class PostModule_ProvideInteractorFactory implements Factory<PostInteractor> {
    private final PostModule module;
    /**
     * Providers are held rather than the values themselves, so each dependency is resolved only
     * when get() runs and can differ from call to call.
     */
    private final Provider<ApiRepository> apiRepositoryProvider;
    private final Provider<InstagramService> instagramServiceProvider;
    private final Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider;
    private final Provider<ClipboardService> clipboardServiceProvider;
    private final Provider<PostBroadcastService> postBroadcastServiceProvider;
    private final Provider<PushService> pushServiceProvider;
    private final Provider<PostMapper> postMapperProvider;

    public PostModule_ProvideInteractorFactory(PostModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<InstagramService> instagramServiceProvider, Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider, Provider<ClipboardService> clipboardServiceProvider, Provider<PostBroadcastService> postBroadcastServiceProvider, Provider<PushService> pushServiceProvider, Provider<PostMapper> postMapperProvider) {
        this.module = module;
        this.apiRepositoryProvider = apiRepositoryProvider;
        this.instagramServiceProvider = instagramServiceProvider;
        this.currentCalendarRepositoryProvider = currentCalendarRepositoryProvider;
        this.clipboardServiceProvider = clipboardServiceProvider;
        this.postBroadcastServiceProvider = postBroadcastServiceProvider;
        this.pushServiceProvider = pushServiceProvider;
        this.postMapperProvider = postMapperProvider;
    }

    @Override // javax.inject.Provider
    public PostInteractor get() {
        // The values are fetched left to right in the order provideInteractor declares them. A
        // null result from the module becomes a NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideInteractor(apiRepositoryProvider.get(), instagramServiceProvider.get(), currentCalendarRepositoryProvider.get(), clipboardServiceProvider.get(), postBroadcastServiceProvider.get(), pushServiceProvider.get(), postMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor. It checks nothing, so a null provider passed here
     * fails only later, when get() calls it.
     */
    public static PostModule_ProvideInteractorFactory create(PostModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<InstagramService> instagramServiceProvider, Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider, Provider<ClipboardService> clipboardServiceProvider, Provider<PostBroadcastService> postBroadcastServiceProvider, Provider<PushService> pushServiceProvider, Provider<PostMapper> postMapperProvider) {
        return new PostModule_ProvideInteractorFactory(module, apiRepositoryProvider, instagramServiceProvider, currentCalendarRepositoryProvider, clipboardServiceProvider, postBroadcastServiceProvider, pushServiceProvider, postMapperProvider);
    }
}
