/*
 * Marker interface without members; implementing it only tags a type as an action.
 */
package io.belnelin.modules.base

interface BaseAction
