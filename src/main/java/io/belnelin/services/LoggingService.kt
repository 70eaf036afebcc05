package io.belnelin.services

interface LoggingService {
  /**
   * Configures logging; the implementation picks the backend from its debug flag.
   */
  fun setup()
}
