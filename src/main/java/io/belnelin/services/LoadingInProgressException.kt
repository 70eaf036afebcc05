/*
 * A message-less IllegalStateException subtype, so callers can catch this case by type apart from
 * other state errors.
 */
package io.belnelin.services

class LoadingInProgressException : IllegalStateException()
