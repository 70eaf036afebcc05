package io.belnelin.modules.splash;

import io.belnelin.application.RouterInput;
import io.belnelin.services.PushService;

/**
 * Sets the injected fields of an existing SplashActivity; each setter writes one field.
 */
public final class SplashActivity_MembersInjector {
    public static void injectRouter(SplashActivity instance, RouterInput router) {
        instance.router = router;
    }

    public static void injectPushService(SplashActivity instance, PushService pushService) {
        instance.pushService = pushService;
    }
}
