/*
 * Suspends a coroutine on an OkHttp call, returning its Response or throwing its IOException.
 */
package de.cyletra.vp2gen.extension

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine is cancelled before resuming, the response is closed so its
                // connection is released.
                continuation.resume(response, onCancellation = { response.close() })
            }
        }
        )
    }
}
