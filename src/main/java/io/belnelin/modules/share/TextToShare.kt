/*
 * Marks a character range of shared text as plain text or a link. Equality and the hash use only
 * the range, so a Text and a Link over the same range are equal.
 */
package io.belnelin.modules.share

import kotlin.ranges.IntRange

sealed class TextToShare(val range: IntRange) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextToShare) return false

		return range == other.range
	}

	override fun hashCode(): Int {
		return range.hashCode()
	}

	class Text(range: IntRange): TextToShare(range)

	class Link(range: IntRange): TextToShare(range)
}
