package io.belnelin.services

enum class Server {
    STAGING, PRODUCTION;

    /**
     * Base API address for each environment, with no trailing slash.
     */
    fun url(): String {
        return when (this) {
            PRODUCTION -> "https://api.planner-app.example"
            STAGING -> "https://api.stage.planner-app.example"
        }
    }
}
