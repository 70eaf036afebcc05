/*
 * Setup contract plus logd and loge extensions that tag Timber output with "DEV_LOG" and the
 * caller's class name.
 */
package io.belnelin.services

import timber.log.Timber

interface LoggingService {
  fun setup()
}

/**
 * A null message prints as "null", since toString is called on the nullable value.
 */
fun Any.logd(message: Any?) {
  Timber.tag("DEV_LOG ${this::class.java.simpleName}").d(message.toString())
}

fun Any.loge(message: Any?) {
  Timber.tag("DEV_LOG ${this::class.java.simpleName}").e(message.toString())
}
