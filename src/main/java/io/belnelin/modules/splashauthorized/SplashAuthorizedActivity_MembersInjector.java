package io.belnelin.modules.splashauthorized;

import io.belnelin.application.RouterInput;

/**
 * Sets the injected fields of an existing SplashAuthorizedActivity; each setter writes one field.
 */
public final class SplashAuthorizedActivity_MembersInjector {
    public static void injectRouter(SplashAuthorizedActivity instance, RouterInput router) {
        instance.router = router;
    }
}
