/*
 * Immutable screen state, where profile stays null until a profile load succeeds.
 */
package io.belnelin.modules.profile

import io.belnelin.entities.Profile
import io.belnelin.modules.base.BaseViewState

data class ProfileViewState(val profile: Profile? = null) : BaseViewState
