package io.belnelin.services

/**
 * System property that points both servers (the API and the token endpoint) at one other address.
 */
const val SERVER_PROPERTY = "belnelin.server"

enum class Server {
    STAGING, PRODUCTION;

    /**
     * Base API address for each environment, with no trailing slash.
     */
    fun url(): String {
        System.getProperty(SERVER_PROPERTY)?.let { return it }
        return when (this) {
            PRODUCTION -> "https://api.planner-app.example"
            STAGING -> "https://api.stage.planner-app.example"
        }
    }
}
