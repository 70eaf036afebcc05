/*
 * Contract for launching Instagram and sharing downloaded media to it as Rx streams, plus an album
 * folder name shared as a top-level constant.
 */
package io.belnelin.services

import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.SharePostType
import io.reactivex.Observable

interface InstagramService {

  /**
   * Opens the Instagram app.
   */
  fun openInstagramApp(): Observable<Unit>

  fun share(shareObjects: List<InstagramShareObject>, postType: SharePostType): Observable<Unit>
}

const val BELNELIN_ALBUM_DIR = "BelneLinReminders"
