/*
 * Empty marker interface that declares nothing for its implementers to provide.
 */
package io.belnelin.modules.base

interface BaseViewState {
}
