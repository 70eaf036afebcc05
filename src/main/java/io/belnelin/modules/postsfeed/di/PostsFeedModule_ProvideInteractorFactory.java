/*
 * Builds a PostsFeedInteractor by taking one value from each of five providers and passing them to
 * PostsFeedModule.provideInteractor. The constructor or create stores the module and the
 * providers. Each get() asks every provider again, so sharing between calls depends on how those
 * providers are scoped. A null from the module is rejected by Preconditions.checkNotNull.
 */
package io.belnelin.modules.postsfeed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.modules.postsfeed.PostsFeedInteractor;
import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.CurrentCalendarRepository;
import io.belnelin.repositories.UserRepository;
import io.belnelin.services.PostBroadcastService;
import io.belnelin.services.PostMapper;

import javax.inject.Provider;

/**
 * Supplies PostsFeedInteractor from PostsFeedModule.provideInteractor; nothing is cached here.
 */
public final class PostsFeedModule_ProvideInteractorFactory implements Factory<PostsFeedInteractor> {
    private final PostsFeedModule module;
    /**
     * Held as providers so each dependency is resolved only when get() runs.
     */
    private final Provider<ApiRepository> apiRepositoryProvider;
    private final Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<PostBroadcastService> postBroadcastServiceProvider;
    private final Provider<PostMapper> postMapperProvider;

    public PostsFeedModule_ProvideInteractorFactory(PostsFeedModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<PostBroadcastService> postBroadcastServiceProvider, Provider<PostMapper> postMapperProvider) {
        this.module = module;
        this.apiRepositoryProvider = apiRepositoryProvider;
        this.currentCalendarRepositoryProvider = currentCalendarRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.postBroadcastServiceProvider = postBroadcastServiceProvider;
        this.postMapperProvider = postMapperProvider;
    }

    @Override // javax.inject.Provider
    public PostsFeedInteractor get() {
        // The arguments follow provideInteractor's parameter order. If any provider throws, no
        // interactor is built, and a null result becomes a NullPointerException.
        return Preconditions.checkNotNull(module.provideInteractor(apiRepositoryProvider.get(), currentCalendarRepositoryProvider.get(), userRepositoryProvider.get(), postBroadcastServiceProvider.get(), postMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor. It does no validation.
     */
    public static PostsFeedModule_ProvideInteractorFactory create(PostsFeedModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<CurrentCalendarRepository> currentCalendarRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<PostBroadcastService> postBroadcastServiceProvider, Provider<PostMapper> postMapperProvider) {
        return new PostsFeedModule_ProvideInteractorFactory(module, apiRepositoryProvider, currentCalendarRepositoryProvider, userRepositoryProvider, postBroadcastServiceProvider, postMapperProvider);
    }
}
