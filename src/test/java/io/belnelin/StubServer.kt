package io.belnelin

import io.belnelin.services.SERVER_PROPERTY
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the stub server of stubs/ on a free port for one test and points the app at it.
 */
class StubServer(private vararg val options: String) : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        process = ProcessBuilder(listOf("python3", "stubs/api_server.py", "--port", "0") + options)
            .redirectError(ProcessBuilder.Redirect.appendTo(File("target/stub-server.log")))
            .start()
        url = process.inputStream.bufferedReader().readLine()
        System.setProperty(SERVER_PROPERTY, url)
    }

    override fun after() {
        System.clearProperty(SERVER_PROPERTY)
        process.destroy()
        process.waitFor()
    }

    /**
     * Calls the stub as the given user would, for checking what it holds after the app's calls.
     */
    fun call(method: String, path: String, username: String = USER, password: String = PASSWORD, body: String? = null): String =
        request(method, path, session(username, password).getString("access_token"), body)

    /**
     * Logs in at the token endpoint as the app does, with a refresh token.
     */
    fun session(username: String = USER, password: String = PASSWORD): JSONObject = JSONObject(request("POST", "/oauth/token", null,
        """{"grant_type":"password","username":"$username","password":"$password","scope":"offline_access"}"""))

    fun callArray(path: String): JSONArray = JSONArray(call("GET", path))

    private fun request(method: String, path: String, token: String?, body: String?): String {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.bufferedReader().use { it.readText() }
    }

    companion object {
        const val USER = "anna@belnelin.example"
        const val PASSWORD = "plan-ahead-1"
    }
}
