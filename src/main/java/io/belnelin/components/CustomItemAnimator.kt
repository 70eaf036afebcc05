/*
 * Subclasses DefaultItemAnimator without overrides, so it behaves exactly like it.
 */
package io.belnelin.components

import androidx.recyclerview.widget.DefaultItemAnimator

class CustomItemAnimator : DefaultItemAnimator()
