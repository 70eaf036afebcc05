/*
 * Builds and holds the application's object graph for dependency injection. Builder collects four
 * modules, and the constructor runs initialize once to wire every app-wide provider; most are
 * wrapped in DoubleCheck, so each yields one shared instance per component. The inject methods
 * fill the fields of the App, base activities, base fragments and the messaging service from those
 * providers. Nested classes form child scopes. The splash and auth components hang directly off
 * this component. UserComponentImpl, made through UserComponentBuilder, keeps per-user providers
 * and creates the main, share, feed, profile, post, splash-authorized and messaging components,
 * which read their own module plus every provider of the components that enclose them.
 */
package io.belnelin.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.belnelin.application.App;
import io.belnelin.application.App_MembersInjector;
import io.belnelin.application.RouterInput;
import io.belnelin.modules.auth.AuthViewModel;
import io.belnelin.modules.auth.AuthViewModel_Factory;
import io.belnelin.modules.auth.di.AuthComponent;
import io.belnelin.modules.auth.di.AuthModule;
import io.belnelin.modules.auth.di.AuthModule_ProvidesInteractorFactory;
import io.belnelin.modules.auth.di.AuthModule_ProvidesRouterFactory;
import io.belnelin.modules.auth.view.AuthFragment;
import io.belnelin.modules.auth.view.AuthFragment_MembersInjector;
import io.belnelin.modules.base.BaseActivity;
import io.belnelin.modules.base.BaseActivity_MembersInjector;
import io.belnelin.modules.base.BaseFragment;
import io.belnelin.modules.base.BaseFragment_MembersInjector;
import io.belnelin.modules.main.MainActivity;
import io.belnelin.modules.main.MainActivity_MembersInjector;
import io.belnelin.modules.main.MainComponent;
import io.belnelin.modules.main.MainModule;
import io.belnelin.modules.main.MainModule_ProvideNavigatorFactory;
import io.belnelin.modules.post.PostRouter;
import io.belnelin.modules.post.PostViewModel;
import io.belnelin.modules.post.PostViewModel_Factory;
import io.belnelin.modules.post.di.PostComponent;
import io.belnelin.modules.post.di.PostModule;
import io.belnelin.modules.post.di.PostModule_ProvideFileDownloaderServiceFactory;
import io.belnelin.modules.post.di.PostModule_ProvideInstagramServiceFactory;
import io.belnelin.modules.post.di.PostModule_ProvideInteractorFactory;
import io.belnelin.modules.post.di.PostModule_ProvideNavigatorFactory;
import io.belnelin.modules.post.di.PostModule_ProvideRouterFactory;
import io.belnelin.modules.post.view.PostFragment;
import io.belnelin.modules.post.view.PostFragment_MembersInjector;
import io.belnelin.modules.postsfeed.PostsFeedRouter;
import io.belnelin.modules.postsfeed.PostsFeedViewModel;
import io.belnelin.modules.postsfeed.PostsFeedViewModel_Factory;
import io.belnelin.modules.postsfeed.di.PostsFeedComponent;
import io.belnelin.modules.postsfeed.di.PostsFeedModule;
import io.belnelin.modules.postsfeed.di.PostsFeedModule_ProvideControllerFactory;
import io.belnelin.modules.postsfeed.di.PostsFeedModule_ProvideInteractorFactory;
import io.belnelin.modules.postsfeed.di.PostsFeedModule_ProvideNavigatorFactory;
import io.belnelin.modules.postsfeed.di.PostsFeedModule_ProvideRouterFactory;
import io.belnelin.modules.postsfeed.view.PostsFeedFragment;
import io.belnelin.modules.postsfeed.view.PostsFeedFragment_MembersInjector;
import io.belnelin.modules.postsfeed.view.PostsFeedItemsController;
import io.belnelin.modules.profile.ProfileViewModel;
import io.belnelin.modules.profile.ProfileViewModel_Factory;
import io.belnelin.modules.profile.di.ProfileComponent;
import io.belnelin.modules.profile.di.ProfileModule;
import io.belnelin.modules.profile.di.ProfileModule_ProvideInteractorFactory;
import io.belnelin.modules.profile.view.ProfileFragment;
import io.belnelin.modules.profile.view.ProfileFragment_MembersInjector;
import io.belnelin.modules.share.ShareActivity;
import io.belnelin.modules.share.ShareActivity_MembersInjector;
import io.belnelin.modules.share.ShareViewModel;
import io.belnelin.modules.share.ShareViewModel_Factory;
import io.belnelin.modules.share.di.ShareComponent;
import io.belnelin.modules.share.di.ShareModule;
import io.belnelin.modules.share.di.ShareModule_ProvideMessageControllerFactory;
import io.belnelin.modules.share.di.ShareModule_ProvideNavigatorFactory;
import io.belnelin.modules.share.di.ShareModule_ProvideShareInteractorFactory;
import io.belnelin.modules.share.di.ShareModule_ProvideShareRepositoryFactory;
import io.belnelin.modules.splash.SplashActivity;
import io.belnelin.modules.splash.SplashActivity_MembersInjector;
import io.belnelin.modules.splash.SplashComponent;
import io.belnelin.modules.splash.SplashModule;
import io.belnelin.modules.splash.SplashModule_ProvidesRouterFactory;
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity;
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity_MembersInjector;
import io.belnelin.modules.splashauthorized.SplashAuthorizedComponent;
import io.belnelin.modules.splashauthorized.SplashAuthorizedModule;
import io.belnelin.modules.splashauthorized.SplashAuthorizedModule_ProvidesRouterFactory;
import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.AuthRepository;
import io.belnelin.repositories.CurrentCalendarRepository;
import io.belnelin.repositories.PushRepository;
import io.belnelin.repositories.UserRepository;
import io.belnelin.services.ApiService;
import io.belnelin.services.AuthService;
import io.belnelin.services.ClipboardService;
import io.belnelin.services.BelneLinFirebaseMessagingService;
import io.belnelin.services.BelneLinFirebaseMessagingService_MembersInjector;
import io.belnelin.services.DateService;
import io.belnelin.services.DeviceService;
import io.belnelin.services.ErrorMessageService;
import io.belnelin.services.ErrorParsingService;
import io.belnelin.services.FpsService;
import io.belnelin.services.ImageLoader;
import io.belnelin.services.LoggingService;
import io.belnelin.services.LogoutBroadcastService;
import io.belnelin.services.PostBroadcastService;
import io.belnelin.services.PostMapper;
import io.belnelin.services.PushBroadcastService;
import io.belnelin.services.PushService;
import io.belnelin.services.SessionManager;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The child components put view-model factories typed for one concrete view model into maps typed
 * Provider<ViewModel>, which needs raw casts, hence the unchecked suppression.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
    /**
     * Every field below is assigned once, inside initialize. Most hold a DoubleCheck wrapper, so
     * the first get() builds the object and every later get() returns that same instance for the
     * life of this component.
     */
    private Provider<ApiService> provideApiServiceProvider;

    private Provider<App> provideAppProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<DateService> provideDateServiceProvider;

    private Provider<InjectConfig> provideInjectConfigProvider;

    private Provider<LoggingService> provideLoggingServiceProvider;

    private Provider<LogoutBroadcastService> provideLogoutBroadcastServiceProvider;

    private Provider<SessionManager> provideSessionServiceProvider;

    private Provider<ApiRepository> provideApiRepositoryProvider;

    private Provider<DeviceService> provideDeviceServiceProvider;

    private Provider<ImageLoader> provideImageLoaderProvider;

    /**
     * Held as the bare factory rather than a DoubleCheck wrapper, so every get() asks
     * SchedulerModule again. It is passed to the push broadcast service factory and to the
     * view-model factories of the child components.
     */
    private SchedulerModule_ProvideSchedulerProviderFactory provideSchedulerProvider;

    private Provider<PushBroadcastService> providePushBroadcastServiceProvider;

    private Provider<PushRepository> providePushRepositoryProvider;

    private Provider<PushService> providePushServiceProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<ClipboardService> provideClipboardServiceProvider;

    private Provider<FpsService> provideFpsServiceProvider;

    private Provider<PostBroadcastService> providePostBroadcastServiceProvider;

    private Provider<ErrorParsingService> provideErrorParsingServiceProvider;

    private Provider<PostMapper> providePostMapperProvider;

    private Provider<ErrorMessageService> provideErrorMessageServiceProvider;

    /**
     * Passed to the session manager's factory. Each get() returns a new UserComponentBuilder, so
     * two callers never share a builder or its module.
     */
    private Provider<UserComponent.Builder> userComponentBuilderProvider;

    /**
     * Kept so that the inject methods can call the scheduler module directly. It is always
     * non-null, because build substitutes a default SchedulerModule when none was set.
     */
    private SchedulerModule schedulerModule;

    /**
     * Private, so an instance only comes from Builder.build, which has already rejected missing
     * required modules. This lets initialize read them without null checks.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires providers in dependency order. Each create call receives the current value of the
     * provider fields passed to it, so a field must be assigned before any line that passes it.
     * For example, the session manager line needs userComponentBuilderProvider and
     * provideAuthRepositoryProvider set above it; moved to the top, it would hand its factory null
     * references. Only the module fields of builder are read, so the builder is not kept
     * afterwards.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // These four depend only on the service module, and they are exactly the shared services
        // injectApp hands to the App.
        this.provideLoggingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideLoggingServiceFactory.create(builder.serviceModule));
        this.provideDateServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDateServiceFactory.create(builder.serviceModule));
        this.provideFpsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideFpsServiceFactory.create(builder.serviceModule));
        this.provideLogoutBroadcastServiceProvider = DoubleCheck.provider(ServiceModule_ProvideLogoutBroadcastServiceFactory.create(builder.serviceModule));
        this.schedulerModule = builder.schedulerModule;
        // The anonymous provider is an inner class of this component, so each UserComponentBuilder
        // it creates is tied to this instance and its providers.
        this.userComponentBuilderProvider = new Provider<UserComponent.Builder>() {
            @Override
            public UserComponent.Builder get() {
                return new UserComponentBuilder();
            }
        };
        // The inject config feeds the auth repository, the API service and the API repository, so
        // it has to be assigned before all three.
        this.provideInjectConfigProvider = DoubleCheck.provider(AppModule_ProvideInjectConfigFactory.create(builder.appModule));
        this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthRepositoryFactory.create(builder.repositoryModule, provideInjectConfigProvider));
        // The session manager gets the builder provider rather than a built user component, so no
        // UserComponentImpl exists until some caller asks for one.
        this.provideSessionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSessionServiceFactory.create(builder.serviceModule, userComponentBuilderProvider, provideAuthRepositoryProvider));
        this.provideImageLoaderProvider = DoubleCheck.provider(ServiceModule_ProvideImageLoaderFactory.create(builder.serviceModule));
        // The push service depends on the image loader assigned on the line above.
        this.providePushServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePushServiceFactory.create(builder.serviceModule, provideImageLoaderProvider));
        this.provideAppProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));
        // The push repository, the user repository and the user-scoped calendar repository all
        // read the shared App provider.
        this.providePushRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePushRepositoryFactory.create(builder.repositoryModule, provideAppProvider));
        this.provideApiServiceProvider = DoubleCheck.provider(ServiceModule_ProvideApiServiceFactory.create(builder.serviceModule, provideInjectConfigProvider));
        this.provideErrorParsingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideErrorParsingServiceFactory.create(builder.serviceModule));
        // Takes six dependencies, all assigned above it. The API repository is in turn needed by
        // the push broadcast service, the messaging service injection and the auth, post,
        // posts-feed and share interactors.
        this.provideApiRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideApiRepositoryFactory.create(builder.repositoryModule, provideInjectConfigProvider, provideApiServiceProvider, provideAuthRepositoryProvider, provideLogoutBroadcastServiceProvider, provideErrorParsingServiceProvider, provideSessionServiceProvider));
        this.provideDeviceServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDeviceServiceFactory.create(builder.serviceModule));
        // Unlike its neighbours, not wrapped in DoubleCheck, so each consumer receives whatever
        // SchedulerModule returns on each call.
        this.provideSchedulerProvider = SchedulerModule_ProvideSchedulerProviderFactory.create(builder.schedulerModule);
        // Comes after the push repository, API repository, device service and scheduler factory,
        // because it captures all four.
        this.providePushBroadcastServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePushBroadcastServiceFactory.create(builder.serviceModule, providePushRepositoryProvider, provideApiRepositoryProvider, provideDeviceServiceProvider, provideSchedulerProvider));
        this.provideErrorMessageServiceProvider = DoubleCheck.provider(ServiceModule_ProvideErrorMessageServiceFactory.create(builder.serviceModule));
        this.provideUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserRepositoryFactory.create(builder.repositoryModule, provideAppProvider));
        this.providePostBroadcastServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePostBroadcastServiceFactory.create(builder.serviceModule));
        this.providePostMapperProvider = DoubleCheck.provider(ServiceModule_ProvidePostMapperFactory.create(builder.serviceModule));
        this.provideClipboardServiceProvider = DoubleCheck.provider(ServiceModule_ProvideClipboardServiceFactory.create(builder.serviceModule));
    }

    /**
     * Each inject method delegates to a private helper that sets fields through the matching
     * MembersInjector and returns the same instance.
     */
    @Override
    public void inject(App app) {
        injectApp(app);
    }

    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    /**
     * Only the session manager is set here. The fragments handled by child components set it again
     * alongside their own fields.
     */
    @Override
    public void inject(BaseFragment activity) {
        injectBaseFragment(activity);
    }

    @Override
    public void inject(BelneLinFirebaseMessagingService activity) {
        injectBelneLinFirebaseMessagingService(activity);
    }

    /**
     * Behaves like userComponentBuilderProvider: a new builder on every call, which must receive a
     * UserModule before build succeeds.
     */
    @Override
    public UserComponent.Builder userComponentBuilder() {
        return new UserComponentBuilder();
    }

    /**
     * The splash and auth components are inner classes of this component, not of
     * UserComponentImpl, so they can reach only app-level providers, never the auth service or
     * calendar repository.
     */
    @Override
    public SplashComponent plus(SplashModule module) {
        return new SplashComponentImpl(module);
    }

    @Override
    public AuthComponent plus(AuthModule module) {
        return new AuthComponentImpl(module);
    }

    /**
     * The four services come from memoized providers, so the App holds the same instances as every
     * other consumer. The scheduler provider is fetched fresh from the module on each injection.
     */
    private App injectApp(App instance) {
        App_MembersInjector.injectLoggingService(instance, provideLoggingServiceProvider.get());
        App_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        App_MembersInjector.injectFpsService(instance, provideFpsServiceProvider.get());
        App_MembersInjector.injectLogoutBroadcastService(instance, provideLogoutBroadcastServiceProvider.get());
        App_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
        return instance;
    }

    /**
     * Activities injected here get only the shared session manager. The main, share and
     * splash-authorized activities receive it again from their own components.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
        return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
        return instance;
    }

    /**
     * The push service and API repository are the shared instances. If nothing has asked for the
     * push broadcast service before, this call builds it together with the repositories it depends
     * on.
     */
    private BelneLinFirebaseMessagingService injectBelneLinFirebaseMessagingService(BelneLinFirebaseMessagingService instance) {
        BelneLinFirebaseMessagingService_MembersInjector.injectPushService(instance, providePushServiceProvider.get());
        BelneLinFirebaseMessagingService_MembersInjector.injectPushBroadcastService(instance, providePushBroadcastServiceProvider.get());
        BelneLinFirebaseMessagingService_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
        BelneLinFirebaseMessagingService_MembersInjector.injectApiRepository(instance, provideApiRepositoryProvider.get());
        return instance;
    }

    /**
     * Collects modules through fluent setters. Each setter rejects null at once through
     * Preconditions.checkNotNull, which throws NullPointerException, and build reports any
     * required module that is still missing.
     */
    public static final class Builder {
        private ServiceModule serviceModule;

        private SchedulerModule schedulerModule;

        private AppModule appModule;

        private RepositoryModule repositoryModule;

        private Builder() {
        }

        /**
         * Checks the modules in a fixed order: service, then a default for scheduler, then app,
         * then repository. A builder missing several modules therefore reports the first one. For
         * example, setting only appModule fails with the ServiceModule message. Each successful
         * call creates a new component with its own set of singletons.
         */
        public AppComponent build() {
            if (serviceModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            if (schedulerModule == null) {
                // Only the scheduler module is optional. The default is written back into the
                // builder, so a second build reuses the same SchedulerModule.
                this.schedulerModule = new SchedulerModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryModule == null) {
                throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder schedulerModule(SchedulerModule schedulerModule) {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }
    }

    /**
     * Its interactor and view-model factories are not wrapped in DoubleCheck, so nothing is cached
     * at this level. The repositories and services they read are the app-wide shared ones.
     */
    private final class AuthComponentImpl implements AuthComponent {
        private AuthModule authModule;

        private AuthModule_ProvidesInteractorFactory providesInteractorProvider;

        private AuthViewModel_Factory authViewModelProvider;

        private AuthComponentImpl(AuthModule module) {
            initialize(module);
        }

        /**
         * A one-entry map keyed by AuthViewModel.class. The raw cast is needed because the factory
         * is typed for AuthViewModel, and Java will not convert that to Provider<ViewModel>. The
         * map has no entry for any other view-model class.
         */
        @SuppressWarnings("unchecked")
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(AuthViewModel.class, (Provider) authViewModelProvider);
        }

        /**
         * Builds a new ViewModelFactory on every call, so each injected fragment gets its own
         * factory over the same underlying provider.
         */
        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        /**
         * The module must be non-null. The interactor factory must exist before the view-model
         * factory, which captures it.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AuthModule module) {
            this.authModule = Preconditions.checkNotNull(module);
            this.providesInteractorProvider = AuthModule_ProvidesInteractorFactory.create(authModule, provideApiRepositoryProvider, provideErrorMessageServiceProvider, provideUserRepositoryProvider);
            this.authViewModelProvider = AuthViewModel_Factory.create(providesInteractorProvider, provideSchedulerProvider);
        }

        @Override
        public void inject(AuthFragment fragment) {
            injectAuthFragment(fragment);
        }

        /**
         * The session manager goes through the BaseFragment injector, since AuthFragment inherits
         * that field. The router is requested from the module on every injection rather than
         * cached.
         */
        private AuthFragment injectAuthFragment(AuthFragment instance) {
            BaseFragment_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
            AuthFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
            AuthFragment_MembersInjector.injectAuthRouter(instance, AuthModule_ProvidesRouterFactory.proxyProvidesRouter(authModule));
            AuthFragment_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
            return instance;
        }
    }

    /**
     * Holds only its module. No providers are cached here; the router is built each time an
     * activity is injected.
     */
    private final class SplashComponentImpl implements SplashComponent {
        private SplashModule splashModule;

        private SplashComponentImpl(SplashModule module) {
            initialize(module);
        }

        /**
         * Calls get() on the shared auth repository, so the first splash injection may be the call
         * that creates it.
         */
        private RouterInput getRouterInput() {
            return SplashModule_ProvidesRouterFactory.proxyProvidesRouter(splashModule, provideAuthRepositoryProvider.get());
        }

        private void initialize(final SplashModule module) {
            this.splashModule = Preconditions.checkNotNull(module);
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            injectSplashActivity(splashActivity);
        }

        /**
         * The router is made first because it pulls the auth repository. The push service is the
         * app-wide instance.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivity_MembersInjector.injectRouter(instance, getRouterInput());
            SplashActivity_MembersInjector.injectPushService(instance, providePushServiceProvider.get());
            return instance;
        }
    }

    /**
     * An inner class, so the UserComponentImpl it builds can reach every app-level provider. Its
     * setter is named sessionModule but takes a UserModule.
     */
    private final class UserComponentBuilder implements UserComponent.Builder {
        private UserModule userModule;

        @Override
        public UserComponent build() {
            if (userModule == null) {
                throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
            }
            return new UserComponentImpl(this);
        }

        @Override
        public UserComponentBuilder sessionModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }
    }

    /**
     * Holds the only two user-scoped providers. Its child components are inner classes, so they
     * share this instance's auth service and calendar repository along with every app-level
     * provider.
     */
    private final class UserComponentImpl implements UserComponent {
        private Provider<AuthService> provideAuthServiceProvider;

        private Provider<CurrentCalendarRepository> provideCurrentCalendarRepositoryProvider;

        private UserComponentImpl(UserComponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Both providers are DoubleCheck-wrapped per UserComponentImpl. The auth service captures
         * six app providers, including the push broadcast service, all already assigned by the
         * enclosing component's constructor.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final UserComponentBuilder builder) {
            this.provideAuthServiceProvider = DoubleCheck.provider(UserModule_ProvideAuthServiceFactory.create(builder.userModule, provideSessionServiceProvider, provideAuthRepositoryProvider, provideLogoutBroadcastServiceProvider, provideUserRepositoryProvider, providePushRepositoryProvider, providePushBroadcastServiceProvider));
            this.provideCurrentCalendarRepositoryProvider = DoubleCheck.provider(UserModule_ProvideCurrentCalendarRepositoryFactory.create(builder.userModule, provideAppProvider));
        }

        /**
         * The first call builds the AuthService with its six dependencies, and later calls return
         * the same one.
         */
        @Override
        public AuthService authService() {
            return provideAuthServiceProvider.get();
        }

        /**
         * Each plus call creates a new child component. No child is cached, so calling plus twice
         * gives two independent components over the same shared providers.
         */
        @Override
        public SplashAuthorizedComponent plus(SplashAuthorizedModule module) {
            return new SplashAuthorizedComponentImpl(module);
        }

        @Override
        public MainComponent plus(MainModule module) {
            return new MainComponentImpl(module);
        }

        @Override
        public ShareComponent plus(ShareModule module) {
            return new ShareComponentImpl(module);
        }

        @Override
        public PostsFeedComponent plus(PostsFeedModule module) {
            return new PostsFeedComponentImpl(module);
        }

        @Override
        public ProfileComponent plus(ProfileModule module) {
            return new ProfileComponentImpl(module);
        }

        @Override
        public PostComponent plus(PostModule module) {
            return new PostComponentImpl(module);
        }

        @Override
        public MessagingServiceComponent plus(MessagingServiceModule module) {
            return new MessagingServiceComponentImpl(module);
        }

        /**
         * The module argument is not stored. Injection uses only enclosing-component providers and
         * matches the app-level BelneLinFirebaseMessagingService injection.
         */
        private final class MessagingServiceComponentImpl implements MessagingServiceComponent {
            private MessagingServiceComponentImpl(MessagingServiceModule module) {
            }

            @Override
            public void inject(BelneLinFirebaseMessagingService service) {
                injectBelneLinFirebaseMessagingService(service);
            }

            private BelneLinFirebaseMessagingService injectBelneLinFirebaseMessagingService(BelneLinFirebaseMessagingService instance) {
                BelneLinFirebaseMessagingService_MembersInjector.injectPushService(instance, providePushServiceProvider.get());
                BelneLinFirebaseMessagingService_MembersInjector.injectPushBroadcastService(instance, providePushBroadcastServiceProvider.get());
                BelneLinFirebaseMessagingService_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
                BelneLinFirebaseMessagingService_MembersInjector.injectApiRepository(instance, provideApiRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * Holds only its module. The navigator is produced anew on every injection.
         */
        private final class MainComponentImpl implements MainComponent {
            private MainModule mainModule;

            private MainComponentImpl(MainModule module) {
                initialize(module);
            }

            private void initialize(final MainModule module) {
                this.mainModule = Preconditions.checkNotNull(module);
            }

            @Override
            public void inject(MainActivity mainActivity) {
                injectMainActivity(mainActivity);
            }

            /**
             * The session manager and the push broadcast service are the app-wide instances. The
             * navigator is requested from the module each time.
             */
            private MainActivity injectMainActivity(MainActivity instance) {
                BaseActivity_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                MainActivity_MembersInjector.injectNavigator(instance, MainModule_ProvideNavigatorFactory.proxyProvideNavigator(mainModule));
                MainActivity_MembersInjector.injectPushBroadcastService(instance, providePushBroadcastServiceProvider.get());
                return instance;
            }
        }

        /**
         * Wires a chain of unmemoized factories: navigator, then file downloader, then Instagram
         * service, then interactor, then view model. Each request for a view model walks the chain
         * again through the module.
         */
        private final class PostComponentImpl implements PostComponent {
            private PostModule_ProvideNavigatorFactory provideNavigatorProvider;

            private PostModule_ProvideFileDownloaderServiceFactory provideFileDownloaderServiceProvider;

            private PostModule_ProvideInstagramServiceFactory provideInstagramServiceProvider;

            private PostModule_ProvideInteractorFactory provideInteractorProvider;

            private PostModule postModule;

            private PostViewModel_Factory postViewModelProvider;

            @SuppressWarnings("unchecked")
            private PostComponentImpl(PostModule module) {
                initialize(module);
            }

            /**
             * A one-entry map for PostViewModel.class; the raw cast serves the same purpose as in
             * the other components.
             */
            @SuppressWarnings("unchecked")
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PostViewModel.class, (Provider) postViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * Calls the module's navigator method directly instead of going through
             * provideNavigatorProvider, so the router's navigator comes from a separate module
             * call from the one the Instagram service factory makes.
             */
            private PostRouter getPostRouter() {
                return PostModule_ProvideRouterFactory.proxyProvideRouter(postModule, PostModule_ProvideNavigatorFactory.proxyProvideNavigator(postModule));
            }

            /**
             * Order matters here: the navigator and file downloader factories are captured by the
             * Instagram service factory, and that in turn is captured by the interactor factory.
             */
            @SuppressWarnings("unchecked")
            private void initialize(final PostModule module) {
                this.postModule = Preconditions.checkNotNull(module);
                this.provideNavigatorProvider = PostModule_ProvideNavigatorFactory.create(postModule);
                this.provideFileDownloaderServiceProvider = PostModule_ProvideFileDownloaderServiceFactory.create(postModule, provideSchedulerProvider);
                this.provideInstagramServiceProvider = PostModule_ProvideInstagramServiceFactory.create(postModule, provideNavigatorProvider, provideImageLoaderProvider, provideFileDownloaderServiceProvider);
                // Mixes app-wide providers with this user component's calendar repository, so post
                // screens see the calendar of the user component that created them.
                this.provideInteractorProvider = PostModule_ProvideInteractorFactory.create(postModule, provideApiRepositoryProvider, provideInstagramServiceProvider, provideCurrentCalendarRepositoryProvider, provideClipboardServiceProvider, providePostBroadcastServiceProvider, providePushServiceProvider, providePostMapperProvider);
                this.postViewModelProvider = PostViewModel_Factory.create(provideInteractorProvider, provideSchedulerProvider);
            }

            @Override
            public void inject(PostFragment fragment) {
                injectPostFragment(fragment);
            }

            /**
             * The image loader and session manager are shared. The view-model factory and router
             * are built fresh for this fragment.
             */
            private PostFragment injectPostFragment(PostFragment instance) {
                BaseFragment_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                PostFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                PostFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
                PostFragment_MembersInjector.injectPostRouter(instance, getPostRouter());
                PostFragment_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
                return instance;
            }
        }

        /**
         * Only the interactor and view-model factories are kept as fields. The router and the
         * items controller are built on every injection.
         */
        private final class PostsFeedComponentImpl implements PostsFeedComponent {
            private PostsFeedModule_ProvideInteractorFactory provideInteractorProvider;

            private PostsFeedModule postsFeedModule;

            private PostsFeedViewModel_Factory postsFeedViewModelProvider;

            @SuppressWarnings("unchecked")
            private PostsFeedComponentImpl(PostsFeedModule module) {
                initialize(module);
            }

            /**
             * A one-entry map for PostsFeedViewModel.class, cast raw for the same reason as the
             * other components.
             */
            @SuppressWarnings("unchecked")
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PostsFeedViewModel.class, (Provider) postsFeedViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * Calls the module's navigator method, then passes the result into the module's router
             * method.
             */
            private PostsFeedRouter getPostsFeedRouter() {
                return PostsFeedModule_ProvideRouterFactory.proxyProvideRouter(postsFeedModule, PostsFeedModule_ProvideNavigatorFactory.proxyProvideNavigator(postsFeedModule));
            }

            /**
             * Creates a controller per injection around the shared image loader, so two feed
             * fragments never share a controller.
             */
            private PostsFeedItemsController getPostsFeedItemsController() {
                return PostsFeedModule_ProvideControllerFactory.proxyProvideController(postsFeedModule, provideImageLoaderProvider.get());
            }

            /**
             * The interactor reads this user component's calendar repository plus four app-wide
             * providers, and it must be set before the view-model factory that captures it.
             */
            @SuppressWarnings("unchecked")
            private void initialize(final PostsFeedModule module) {
                this.postsFeedModule = Preconditions.checkNotNull(module);
                this.provideInteractorProvider = PostsFeedModule_ProvideInteractorFactory.create(postsFeedModule, provideApiRepositoryProvider, provideCurrentCalendarRepositoryProvider, provideUserRepositoryProvider, providePostBroadcastServiceProvider, providePostMapperProvider);
                this.postsFeedViewModelProvider = PostsFeedViewModel_Factory.create(provideInteractorProvider, provideSchedulerProvider);
            }

            @Override
            public void inject(PostsFeedFragment fragment) {
                injectPostsFeedFragment(fragment);
            }

            /**
             * Five members are set. The controller comes last, but each value is computed
             * independently, so the order only affects when its get() calls run.
             */
            private PostsFeedFragment injectPostsFeedFragment(PostsFeedFragment instance) {
                BaseFragment_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                PostsFeedFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                PostsFeedFragment_MembersInjector.injectPostsFeedRouter(instance, getPostsFeedRouter());
                PostsFeedFragment_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
                PostsFeedFragment_MembersInjector.injectController(instance, getPostsFeedItemsController());
                return instance;
            }
        }

        /**
         * The interactor depends on this user component's auth service, so profile screens act on
         * the user of the UserComponentImpl that created them.
         */
        private final class ProfileComponentImpl implements ProfileComponent {
            private ProfileModule_ProvideInteractorFactory provideInteractorProvider;

            private ProfileModule profileModule;

            private ProfileViewModel_Factory profileViewModelProvider;

            @SuppressWarnings("unchecked")
            private ProfileComponentImpl(ProfileModule module) {
                initialize(module);
            }

            /**
             * A one-entry map for ProfileViewModel.class, built with the same raw cast.
             */
            @SuppressWarnings("unchecked")
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ProfileViewModel.class, (Provider) profileViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * The interactor factory captures provideAuthServiceProvider. The AuthService itself
             * is not built until a view model is first requested.
             */
            @SuppressWarnings("unchecked")
            private void initialize(final ProfileModule module) {
                this.profileModule = Preconditions.checkNotNull(module);
                this.provideInteractorProvider = ProfileModule_ProvideInteractorFactory.create(profileModule, provideAuthServiceProvider, provideUserRepositoryProvider);
                this.profileViewModelProvider = ProfileViewModel_Factory.create(provideInteractorProvider, provideSchedulerProvider);
            }

            @Override
            public void inject(ProfileFragment fragment) {
                injectProfileFragment(fragment);
            }

            /**
             * Only the view-model factory is new per fragment. The image loader and session
             * manager are shared.
             */
            private ProfileFragment injectProfileFragment(ProfileFragment instance) {
                BaseFragment_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                ProfileFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                ProfileFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
                ProfileFragment_MembersInjector.injectSchedulerProvider(instance, SchedulerModule_ProvideSchedulerProviderFactory.proxyProvideSchedulerProvider(schedulerModule));
                return instance;
            }
        }

        /**
         * All five factories are plain, module-backed factories. The view model is the only
         * consumer of the navigator and message controller here.
         */
        private final class ShareComponentImpl implements ShareComponent {
            private ShareModule_ProvideNavigatorFactory provideNavigatorProvider;

            private ShareModule_ProvideMessageControllerFactory provideMessageControllerProvider;

            private ShareModule shareModule;

            private ShareModule_ProvideShareRepositoryFactory provideShareRepositoryProvider;

            private ShareModule_ProvideShareInteractorFactory provideShareInteractorProvider;

            private ShareViewModel_Factory shareViewModelProvider;

            @SuppressWarnings("unchecked")
            private ShareComponentImpl(ShareModule module) {
                initialize(module);
            }

            /**
             * A one-entry map for ShareViewModel.class, using the same raw cast.
             */
            @SuppressWarnings("unchecked")
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ShareViewModel.class, (Provider) shareViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * The repository factory must precede the interactor factory, and the interactor,
             * navigator and message controller factories must all precede the view-model factory
             * that captures them.
             */
            @SuppressWarnings("unchecked")
            private void initialize(final ShareModule module) {
                this.shareModule = Preconditions.checkNotNull(module);
                this.provideShareRepositoryProvider = ShareModule_ProvideShareRepositoryFactory.create(shareModule);
                this.provideShareInteractorProvider = ShareModule_ProvideShareInteractorFactory.create(shareModule, provideApiRepositoryProvider, provideShareRepositoryProvider);
                this.provideNavigatorProvider = ShareModule_ProvideNavigatorFactory.create(shareModule);
                this.provideMessageControllerProvider = ShareModule_ProvideMessageControllerFactory.create(shareModule);
                this.shareViewModelProvider = ShareViewModel_Factory.create(provideShareInteractorProvider, provideNavigatorProvider, provideMessageControllerProvider);
            }

            @Override
            public void inject(ShareActivity to) {
                injectShareActivity(to);
            }

            /**
             * Unlike the fragments, the share activity receives no scheduler provider, only the
             * shared session manager and a new view-model factory.
             */
            private ShareActivity injectShareActivity(ShareActivity instance) {
                BaseActivity_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                ShareActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * Holds only its module. The router is made on each injection.
         */
        private final class SplashAuthorizedComponentImpl implements SplashAuthorizedComponent {
            private SplashAuthorizedModule splashAuthorizedModule;

            private SplashAuthorizedComponentImpl(SplashAuthorizedModule module) {
                initialize(module);
            }

            private void initialize(final SplashAuthorizedModule module) {
                this.splashAuthorizedModule = Preconditions.checkNotNull(module);
            }

            @Override
            public void inject(SplashAuthorizedActivity splashActivity) {
                injectSplashAuthorizedActivity(splashActivity);
            }

            /**
             * The session manager is shared. The router comes from the module with no arguments
             * other than the module itself.
             */
            private SplashAuthorizedActivity injectSplashAuthorizedActivity(SplashAuthorizedActivity instance) {
                BaseActivity_MembersInjector.injectSessionManager(instance, provideSessionServiceProvider.get());
                SplashAuthorizedActivity_MembersInjector.injectRouter(instance, SplashAuthorizedModule_ProvidesRouterFactory.proxyProvidesRouter(splashAuthorizedModule));
                return instance;
            }
        }
    }
}
