/*
 * Supplies a device handle by reading the ANDROID_ID setting through the context's content
 * resolver.
 */
package io.belnelin.services

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceServiceImpl(val context: Context) : DeviceService {

    @SuppressLint("HardwareIds")
    override fun getDeviceHandle(): String {
        return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
