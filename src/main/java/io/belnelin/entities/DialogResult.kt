/*
 * Outcome with two payload-free cases; the sealed type lets a when over it be exhaustive.
 */
package io.belnelin.entities

sealed class DialogResult {
    object Positive : DialogResult()
    object Negative : DialogResult()
}
