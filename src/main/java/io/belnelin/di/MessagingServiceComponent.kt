/*
 * User-scoped child component that injects BelneLinFirebaseMessagingService; UserComponent creates
 * it through plus with a MessagingServiceModule.
 */
package io.belnelin.di

import dagger.Subcomponent

import io.belnelin.services.BelneLinFirebaseMessagingService

@Subcomponent(modules = [MessagingServiceModule::class])
interface MessagingServiceComponent {
    fun inject(service: BelneLinFirebaseMessagingService)
}
