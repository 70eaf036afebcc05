/*
 * Declares an internal Throwable subclass with no message or cause.
 */
package io.belnelin.modules.share

internal class NoCalendarsException : Throwable()
