/*
 * Offers one setup step for date and time handling.
 */
package io.belnelin.services

interface DateService {
    fun setup()
}
