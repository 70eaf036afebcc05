/*
 * Implements setup as a no-op, and the stored context is never read.
 */
package io.belnelin.services

import android.content.Context

class FpsServiceImpl(private val context: Context) : FpsService {
    override fun setup() {
        /* no-op */
    }
}
