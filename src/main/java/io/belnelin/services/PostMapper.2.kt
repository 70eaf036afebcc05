package io.belnelin.services

/**
 * The only fileType values the mapper accepts; any other value makes mapping a post throw.
 */
const val ATTACHMENT_IMAGE = "image"
const val ATTACHMENT_VIDEO = "video"
