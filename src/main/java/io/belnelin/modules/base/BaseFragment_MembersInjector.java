package io.belnelin.modules.base;

import io.belnelin.services.SessionManager;

/**
 * Sets the injected fields of an existing BaseFragment; each setter writes one field.
 */
public final class BaseFragment_MembersInjector {
    public static void injectSessionManager(BaseFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
