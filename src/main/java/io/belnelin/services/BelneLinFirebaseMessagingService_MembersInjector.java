/*
 * Writes the push service, push broadcast service, scheduler provider and API repository into a
 * BelneLinFirebaseMessagingService that already exists. Each static setter assigns one field, with
 * no null checks.
 */
package io.belnelin.services;

import io.belnelin.repositories.ApiRepository;

/**
 * Sets the injected fields of an existing BelneLinFirebaseMessagingService; each setter writes one field.
 */
public final class BelneLinFirebaseMessagingService_MembersInjector {
    public static void injectPushService(BelneLinFirebaseMessagingService instance, PushService pushService) {
        instance.pushService = pushService;
    }

    public static void injectPushBroadcastService(BelneLinFirebaseMessagingService instance, PushBroadcastService pushBroadcastService) {
        instance.pushBroadcastService = pushBroadcastService;
    }

    public static void injectSchedulerProvider(BelneLinFirebaseMessagingService instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectApiRepository(BelneLinFirebaseMessagingService instance, ApiRepository apiRepository) {
        instance.apiRepository = apiRepository;
    }
}
