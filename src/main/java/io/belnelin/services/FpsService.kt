/*
 * Declares one setup operation that takes no arguments and returns nothing.
 */
package io.belnelin.services

interface FpsService {
    fun setup()
}
