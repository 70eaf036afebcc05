/*
 * Pairs a temporary file with a timestamp stored alongside it.
 */
package io.belnelin.services

import java.io.File

data class TempFile(
        val tempFile: File,
        val tempFileTimestamp: Long
)
