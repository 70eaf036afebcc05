/*
 * Closed set of two singleton cases, so a `when` that covers Story and Feed needs no else branch.
 */
package io.belnelin.entities

sealed class SharePostType {
    object Story : SharePostType()
    object Feed : SharePostType()
}
