/*
 * Module that UserComponent.plus takes to create a MessagingServiceComponent for the given
 * service.
 */
package io.belnelin.di

import dagger.Module

import io.belnelin.services.BelneLinFirebaseMessagingService

@Module
class MessagingServiceModule(private val service: BelneLinFirebaseMessagingService)
