/*
 * Hands out the MessageController made by ShareModule.provideMessageController, calling the module
 * again on every get().
 */
package io.belnelin.modules.share.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.MessageController;

/**
 * Supplies MessageController from ShareModule.provideMessageController; nothing is cached here.
 */
public final class ShareModule_ProvideMessageControllerFactory implements Factory<MessageController> {
    private final ShareModule module;

    public ShareModule_ProvideMessageControllerFactory(ShareModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public MessageController get() {
        // Nothing is cached, so each call may give a new controller if the module creates one. A
        // null result throws a NullPointerException.
        return Preconditions.checkNotNull(module.provideMessageController(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShareModule_ProvideMessageControllerFactory create(ShareModule module) {
        return new ShareModule_ProvideMessageControllerFactory(module);
    }
}
