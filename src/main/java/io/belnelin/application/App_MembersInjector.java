/*
 * Fills the five service fields of an already constructed App object, taking each value from its
 * own Provider. injectMembers asks every provider for one value and hands it to a static setter
 * that writes the field directly, so those App fields must be reachable from this package. The
 * static setters can also be called alone to set a single field. The providers are held for the
 * injector's lifetime and are queried again on every injectMembers call.
 */
package io.belnelin.application;

import dagger.MembersInjector;

import io.belnelin.services.DateService;
import io.belnelin.services.FpsService;
import io.belnelin.services.LoggingService;
import io.belnelin.services.LogoutBroadcastService;
import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<DateService> dateServiceProvider;
    private final Provider<FpsService> fpsServiceProvider;
    private final Provider<LoggingService> loggingServiceProvider;
    private final Provider<LogoutBroadcastService> logoutBroadcastServiceProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Parameters arrive in logging, date, fps, logout-broadcast, scheduler order, which differs
     * from the field declaration order; each argument is stored as given, with no null check.
     */
    public App_MembersInjector(Provider<LoggingService> loggingServiceProvider, Provider<DateService> dateServiceProvider, Provider<FpsService> fpsServiceProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.loggingServiceProvider = loggingServiceProvider;
        this.dateServiceProvider = dateServiceProvider;
        this.fpsServiceProvider = fpsServiceProvider;
        this.logoutBroadcastServiceProvider = logoutBroadcastServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Takes the same parameter order as the constructor and only wraps it.
     */
    public static MembersInjector<App> create(Provider<LoggingService> loggingServiceProvider, Provider<DateService> dateServiceProvider, Provider<FpsService> fpsServiceProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new App_MembersInjector(loggingServiceProvider, dateServiceProvider, fpsServiceProvider, logoutBroadcastServiceProvider, schedulerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(App instance) {
        // Each provider is asked for its value just before its field is written, in this fixed
        // order; if one get() throws, the fields already set keep their new values and the later
        // ones stay untouched.
        injectLoggingService(instance, this.loggingServiceProvider.get());
        injectDateService(instance, this.dateServiceProvider.get());
        injectFpsService(instance, this.fpsServiceProvider.get());
        injectLogoutBroadcastService(instance, this.logoutBroadcastServiceProvider.get());
        injectSchedulerProvider(instance, this.schedulerProvider.get());
    }

    public static void injectLoggingService(App instance, LoggingService loggingService) {
        // Plain field write with no check, so a null argument leaves the App field null.
        instance.loggingService = loggingService;
    }

    public static void injectDateService(App instance, DateService dateService) {
        instance.dateService = dateService;
    }

    public static void injectFpsService(App instance, FpsService fpsService) {
        instance.fpsService = fpsService;
    }

    public static void injectLogoutBroadcastService(App instance, LogoutBroadcastService logoutBroadcastService) {
        instance.logoutBroadcastService = logoutBroadcastService;
    }

    public static void injectSchedulerProvider(App instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
