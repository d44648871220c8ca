/*
 * Keeps a plain-text log of tracking events in the app's private files directory, one line per
 * event, joining name, flattened data and local timestamp with "~~". Writes are fire-and-forget
 * coroutines on the injected I/O dispatcher under a supervisor job, so one failed write does not
 * cancel later ones. Reading and deleting do not switch dispatcher.
 */
package de.obvovan.stern.functionality.developer.options.data.tracking

import android.app.Application
import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import de.obvovan.stern.functionality.developer.options.entities.TrackingEventsLogModel
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LogTrackingEventsRepositoryImpl @Inject constructor(
    context: Application,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : LogTrackingEventsRepository {
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())
    private val logFile = File(context.filesDir, "track.logs")

    override suspend fun cleanAllLogs() {
        logFile.delete()
    }

    override fun getTrackLogs(): List<TrackingEventsLogModel> {
        // A missing file, for example one never written or just cleaned, yields an empty list
        // instead of an exception.
        val logs = if (logFile.exists()) logFile.readLines() else emptyList()
        return logs.reversed().map {
            // Extra parts from data containing "~~" are dropped, since only indexes 0 to 2 are
            // read; missing parts become empty strings.
            val parts: List<String> = it.split("~~")
            TrackingEventsLogModel(
                eventName = parts[0],
                data = parts.getOrElse(1) { "" },
                timestamp = parts.getOrElse(2) { "" },
            )
        }
    }

    override fun saveTrackLog(eventName: String, data: Map<String, Any>?) {
        scope.launch {
            // A map {a=1, b=2} becomes "a=1, b=2"; braces inside values are removed too, and null
            // data gives an empty field.
            val dataText = (data?.toString() ?: "")
                .replace("{", "")
                .replace("}", "")
            val logText = "$eventName~~$dataText~~${LocalDateTime.now()}"
            logFile.write(logText)
        }
    }

    // Appends a line to the file; I/O failures are ignored.
    private fun File.write(text: String) {
        try {
            FileOutputStream(this, true).use { stream ->
                stream.write((text + "\n").toByteArray())
            }
        } catch (e: IOException) {
        }
    }

    class FileHelper
}
