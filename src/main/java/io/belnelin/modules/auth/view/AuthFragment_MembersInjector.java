/*
 * Writes the view model factory, router and scheduler provider into an AuthFragment's fields. Each
 * static method sets exactly one field, so the fragment is fully set up only once all three have
 * been called.
 */
package io.belnelin.modules.auth.view;

import androidx.lifecycle.ViewModelProvider;

import io.belnelin.modules.auth.AuthRouter;
import io.belnelin.services.SchedulerProvider;

/**
 * Sets the injected fields of an existing AuthFragment; each setter writes one field.
 */
public final class AuthFragment_MembersInjector {
    public static void injectViewModelFactory(AuthFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAuthRouter(AuthFragment instance, AuthRouter authRouter) {
        instance.authRouter = authRouter;
    }

    public static void injectSchedulerProvider(AuthFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
