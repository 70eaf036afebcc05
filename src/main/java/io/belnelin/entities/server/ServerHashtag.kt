/*
 * Pairs a hashtag id with its value; either may be null.
 */
package io.belnelin.entities.server

data class ServerHashtag(val id: String?, val value: String?)
