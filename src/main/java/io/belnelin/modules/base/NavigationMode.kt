/*
 * Three navigation choices: going back, closing, or neither.
 */
package io.belnelin.modules.base

enum class NavigationMode {
    BACK,
    CLOSE,
    NONE
}
