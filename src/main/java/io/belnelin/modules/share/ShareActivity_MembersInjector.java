package io.belnelin.modules.share;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected fields of an existing ShareActivity; each setter writes one field.
 */
public final class ShareActivity_MembersInjector {
    public static void injectViewModelFactory(ShareActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
