package io.belnelin.modules.auth.view

/**
 * Milliseconds AuthActivity waits before showing the share-not-authorized dialog.
 */
internal const val SHARE_DIALOG_DELAY = 200L
