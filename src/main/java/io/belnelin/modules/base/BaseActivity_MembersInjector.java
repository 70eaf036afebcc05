package io.belnelin.modules.base;

import io.belnelin.services.SessionManager;

/**
 * Sets the injected fields of an existing BaseActivity; each setter writes one field.
 */
public final class BaseActivity_MembersInjector {
    public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
