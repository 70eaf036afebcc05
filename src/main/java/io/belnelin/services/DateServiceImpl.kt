/*
 * Setup initialises ThreeTenABP, which loads its time-zone data through the app context.
 */
package io.belnelin.services

import android.content.Context

import com.jakewharton.threetenabp.AndroidThreeTen

class DateServiceImpl(private val context: Context) : DateService {
    override fun setup() {
        AndroidThreeTen.init(context)
    }
}
