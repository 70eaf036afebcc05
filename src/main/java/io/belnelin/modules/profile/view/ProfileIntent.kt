/*
 * Defines the actions the profile screen sends; logout is the only one.
 */
package io.belnelin.modules.profile.view

import io.belnelin.modules.base.BaseIntent

sealed class ProfileIntent: BaseIntent {

    /**
     * A single object, as logout carries no data.
     */
    object Logout: ProfileIntent()
}
