/*
 * Dagger scope for bindings held once per UserComponent instance.
 */
package io.belnelin.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
