package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The purchase side of the app's backend: its client, and the sign-in service that gives the token. */
class PurchaseGateway(@JvmField val gateway: NetworkClient, @JvmField val repository: AccessService)

/** POSTs [body] as JSON to [options]' path under the base URL [title], with the token [ret] if asked for and present. */
suspend fun <B, R> NetworkClient.post(
    options: PurchaseOptions,
    body: B,
    serializer: KSerializer<B>,
    resultSerializer: KSerializer<R>,
    title: String,
    ret: String?,
): R = withContext(Dispatchers.IO) {
    /**
     * Runs on the IO dispatcher. For example, title "base/" and path "v1/plan" give
     * "base/v1/plan", because trimming the slash avoids a double one.
     */
    val request = Request.Builder()
        .url(title.trimEnd('/') + "/" + options.path)
        .post(Json.encodeToString(serializer, body).toRequestBody("application/json".toMediaType()))
    /**
     * With no token the request still goes out, unauthenticated, even when the options ask for
     * one.
     */
    if (options.authenticated && ret != null) request.header("Authorization", "Bearer $ret")
    fetch(request.build(), resultSerializer)
}
