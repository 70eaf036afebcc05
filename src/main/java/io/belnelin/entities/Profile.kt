/*
 * Holds a username and an avatar URL, which may be null.
 */
package io.belnelin.entities

data class Profile(val username: String, val avatarUrl: String?)
