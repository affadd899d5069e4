package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The app's backend as the account calls reach it: [network] sends to [baseUrl] (the backend_base_url setting). */
class ApiClient(@JvmField val network: NetworkClient, @JvmField val baseUrl: String) {
    companion object {
        /** POSTs [body] as JSON to [options]' path, with the token if asked for and present; the answer's content is not used. */
        suspend fun <B> post(client: ApiClient, options: PurchaseOptions, body: B, serializer: KSerializer<B>, token: String?) {
            // Runs on the IO dispatcher, so callers may suspend from the main thread.
            withContext(Dispatchers.IO) {
                val request = Request.Builder()
                    .url(client.baseUrl.trimEnd('/') + "/" + options.path)
                    .post(Json.encodeToString(serializer, body).toRequestBody("application/json".toMediaType()))
                // An authenticated path without a token is sent with no Authorization header.
                if (options.authenticated && token != null) request.header("Authorization", "Bearer $token")
                client.network.fetch(request.build(), JsonElement.serializer())
            }
        }
    }
}
