@file:JvmName("InstagramServiceKt")

package io.belnelin.services

const val CONTENT_CAL_ALBUM_DIR = "BelneLinReminders"
