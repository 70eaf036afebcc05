package io.belnelin.modules.main;

import io.belnelin.services.Navigator;
import io.belnelin.services.PushBroadcastService;

/**
 * Sets the injected fields of an existing MainActivity; each setter writes one field.
 */
public final class MainActivity_MembersInjector {
    public static void injectNavigator(MainActivity instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectPushBroadcastService(MainActivity instance, PushBroadcastService pushBroadcastService) {
        instance.pushBroadcastService = pushBroadcastService;
    }
}
