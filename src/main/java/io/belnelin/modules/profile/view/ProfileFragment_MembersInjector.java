/*
 * Writes the view model factory, image loader and scheduler provider into a ProfileFragment that
 * already exists, one static setter per field and with no null checks.
 */
package io.belnelin.modules.profile.view;

import androidx.lifecycle.ViewModelProvider;

import io.belnelin.services.ImageLoader;
import io.belnelin.services.SchedulerProvider;

/**
 * Sets the injected fields of an existing ProfileFragment; each setter writes one field.
 */
public final class ProfileFragment_MembersInjector {
    public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectImageLoader(ProfileFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectSchedulerProvider(ProfileFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
