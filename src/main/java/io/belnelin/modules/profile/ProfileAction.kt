/*
 * Defines the one action the profile reducer handles: replacing the shown profile.
 */
package io.belnelin.modules.profile

import io.belnelin.entities.Profile
import io.belnelin.modules.base.BaseAction

sealed class ProfileAction : BaseAction {

    data class UpdateProfile(val profile: Profile) : ProfileAction()
}
