/*
 * Contract for types that expose a single string key through identifier().
 */
package io.belnelin.entities

interface Diffable {
    fun identifier(): String
}
