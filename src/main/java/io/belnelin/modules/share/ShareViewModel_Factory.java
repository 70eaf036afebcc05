/*
 * Builds ShareViewModel by calling its constructor directly with an interactor, a Navigator and a
 * MessageController taken from their providers.
 */
package io.belnelin.modules.share;

import dagger.internal.Factory;

import io.belnelin.services.MessageController;
import io.belnelin.services.Navigator;

import javax.inject.Provider;

/**
 * Supplies ShareViewModel with a new ShareViewModel on every get(); nothing is cached here.
 */
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
    private final Provider<ShareInteractor> interactorProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<MessageController> messageControllerProvider;

    public ShareViewModel_Factory(Provider<ShareInteractor> interactorProvider, Provider<Navigator> navigatorProvider, Provider<MessageController> messageControllerProvider) {
        this.interactorProvider = interactorProvider;
        this.navigatorProvider = navigatorProvider;
        this.messageControllerProvider = messageControllerProvider;
    }

    @Override // javax.inject.Provider
    public ShareViewModel get() {
        // All three providers are resolved on every call, in constructor order. No null check is
        // made, and each call returns a new view model.
        return new ShareViewModel(interactorProvider.get(), navigatorProvider.get(), messageControllerProvider.get());
    }

    public static ShareViewModel_Factory create(Provider<ShareInteractor> interactorProvider, Provider<Navigator> navigatorProvider, Provider<MessageController> messageControllerProvider) {
        return new ShareViewModel_Factory(interactorProvider, navigatorProvider, messageControllerProvider);
    }
}
