/*
 * Makes a blocking HTTP call and decodes its JSON body into the caller's type. Each way the call
 * can fail is turned into one of the app's exceptions.
 */
package app.core

import dralalio.launcher.util.InvalidServerResponse
import dralalio.launcher.util.ServerConnectionException
import dralalio.launcher.util.ServerUnreachableException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

/** Runs a request with OkHttp and decodes its JSON body; every failure is a ServerConnectionException (a ServerUnreachableException when no connection is made). */
class NetworkClient(private val client: OkHttpClient = OkHttpClient()) {
    /**
     * With ignoreUnknownKeys, fields the server adds that the target type lacks don't make
     * decoding fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun <T> fetch(request: Request, deserializer: DeserializationStrategy<T>): T {
        val response = try {
            // execute blocks the calling thread until the response arrives or fails.
            client.newCall(request).execute()
        } catch (e: ConnectException) {
            throw ServerUnreachableException(e.message, e)
        } catch (e: UnknownHostException) {
            throw ServerUnreachableException(e.message, e)
        } catch (e: IOException) {
            throw ServerConnectionException(e.message, e)
        }
        // use closes the response on every path out, including each throw below.
        response.use {
            // Any status outside 200–299, for example 404, ends here with the message "HTTP 404".
            if (!it.isSuccessful) throw ServerConnectionException("HTTP ${it.code}", null)
            val body = it.body?.string()
            // A missing body and an empty body are both rejected before decoding is tried.
            if (body.isNullOrEmpty()) throw InvalidServerResponse(0)
            try {
                return json.decodeFromString(deserializer, body)
            } catch (e: SerializationException) {
                throw InvalidServerResponse(0, e)
            }
        }
    }
}
