/*
 * Picks logging by the debug flag. In debug it plants Timber's DebugTree; otherwise Fabric starts
 * with Crashlytics and no Timber tree is planted here, so logd and loge print nothing.
 */
package io.belnelin.services

import android.content.Context
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import timber.log.Timber

class LoggingServiceImpl(private val context: Context, private val debug: Boolean) :
    LoggingService {

  override fun setup() {
    when (debug) {
      true -> Timber.plant(Timber.DebugTree())
      false -> Fabric.with(Fabric.Builder(context).kits(Crashlytics()).build())
    }
  }
}
