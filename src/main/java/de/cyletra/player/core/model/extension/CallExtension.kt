/*
 * Suspends until an OkHttp call, enqueued through Firebase performance monitoring, completes, then
 * returns the response or throws its IOException.
 */
package de.cyletra.player.core.model.extension

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { this.cancel() }
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {
        override fun onFailure(call: Call, e: IOException) { continuation.resumeWithException(e) }
        // If cancellation wins the race, the delivered response is closed so its body does not
        // leak.
        override fun onResponse(call: Call, response: Response) { continuation.resume(response, onCancellation = { response.close() }) }
    })
}
