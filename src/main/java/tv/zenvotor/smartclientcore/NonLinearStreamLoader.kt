/*
 * Opens an input stream on the non-linear resource's URL through a Firebase Performance
 * instrumented connection; a malformed URL or an I/O failure comes out as an exception.
 */
package tv.zenvotor.smartclientcore

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

internal class NonLinearStreamLoader(private val nonLinearResource: NonLinearResource) {

    suspend operator fun invoke(): InputStream {
        return (FirebasePerfUrlConnection.instrument(URL(nonLinearResource.resource).openConnection()) as URLConnection).inputStream
    }
}
