/*
 * Subclasses FileProvider without adding or overriding any behaviour.
 */
package io.belnelin.services

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
