/*
 * Child graph for one signed-in user, built through Builder with a UserModule that carries the
 * username. Its UserScope bindings live as long as this component instance. The plus methods
 * create screen and messaging components under it, and these can use both user-scoped and app-wide
 * bindings.
 */
package io.belnelin.di

import dagger.Subcomponent

import io.belnelin.modules.main.MainComponent
import io.belnelin.modules.main.MainModule
import io.belnelin.modules.post.di.PostComponent
import io.belnelin.modules.post.di.PostModule
import io.belnelin.modules.postsfeed.di.PostsFeedComponent
import io.belnelin.modules.postsfeed.di.PostsFeedModule
import io.belnelin.modules.profile.di.ProfileComponent
import io.belnelin.modules.profile.di.ProfileModule
import io.belnelin.modules.share.di.ShareComponent
import io.belnelin.modules.share.di.ShareModule
import io.belnelin.modules.splashauthorized.SplashAuthorizedComponent
import io.belnelin.modules.splashauthorized.SplashAuthorizedModule
import io.belnelin.services.AuthService

@UserScope
@Subcomponent(modules = [UserModule::class])
interface UserComponent {
    /**
     * The Kotlin operator lets callers write userComponent + module.
     */
    operator fun plus(module: MainModule): MainComponent
    operator fun plus(module: ShareModule): ShareComponent
    operator fun plus(module: PostModule): PostComponent
    operator fun plus(module: PostsFeedModule): PostsFeedComponent
    operator fun plus(module: ProfileModule): ProfileComponent
    operator fun plus(module: SplashAuthorizedModule): SplashAuthorizedComponent
    operator fun plus(module: MessagingServiceModule): MessagingServiceComponent

    /**
     * Returns this component's single AuthServiceImpl from UserModule.
     */
    fun authService(): AuthService

    @Subcomponent.Builder
    interface Builder {
        /**
         * UserModule has a constructor argument, so it must be set before build(); Dagger's
         * generated builder rejects build() without it.
         */
        fun sessionModule(userModule: UserModule): Builder
        fun build(): UserComponent
    }
}
