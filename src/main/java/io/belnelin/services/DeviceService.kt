/*
 * Supplies a device handle as a non-null string.
 */
package io.belnelin.services

interface DeviceService {
    fun getDeviceHandle(): String
}
