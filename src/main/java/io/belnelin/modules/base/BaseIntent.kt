package io.belnelin.modules.base

/**
 * Marker type bounding the intents a BaseView emits.
 */
interface BaseIntent
