/*
 * Queues a one-time NotificationWorker run after a five-second delay. Its input data holds either
 * a full link or the separate deep-link parts.
 */
@file:JvmName("NotificationWorkerKt")

package de.obvovan.stern.ui.developerOptions.helpers

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

// shows a notification in 5 secs
fun scheduleTestNotification(
    context: Context,
    deepLinkData: DeepLinkData? = null,
    fullLink: String? = null,
) {
    val workManager = WorkManager.getInstance(context)

    val inputData =
        when {
            // A non-blank fullLink wins even when deepLinkData is also given. The keys must match
            // the ones NotificationWorker reads.
            !fullLink.isNullOrBlank() -> {
                Data
                    .Builder()
                    .putString("fullLink", fullLink)
                    .build()
            }

            // Null content or presentation is stored as null, and the worker then leaves that
            // query parameter out.
            deepLinkData != null -> {
                Data
                    .Builder()
                    .putString("host", deepLinkData.host)
                    .putString("content", deepLinkData.content)
                    .putString("presentation", deepLinkData.presentation)
                    .build()
            }

            else -> {
                // This is thrown before anything is enqueued, for example when fullLink is "  "
                // and deepLinkData is null.
                throw IllegalArgumentException("Either fullLink or deepLinkData must be provided.")
            }
        }

    val deepLinkWork =
        OneTimeWorkRequest
            .Builder(NotificationWorker::class.java)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setInputData(inputData)
            .build()
    workManager.enqueue(deepLinkWork)
}
