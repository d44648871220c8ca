/*
 * Holds a download's state, its completed fraction and the bytes fetched so far; a new value
 * starts as WAITING with zero progress.
 */
package de.cyletra.vp2gen.offline.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class DownloadProgress(
    val state: DownloadState = DownloadState.WAITING,
    val percentage: Float = 0F,
    val bytesDownloaded: Long = 0L,
) {
    enum class DownloadState {
        WAITING,

        DOWNLOADING,

        LICENSING,

        FAILED,

        STOPPED,

        UNKNOWN,

        DONE,

        RESTARTING,

        REMOVING,
    }

    /**
     * Scales percentage by 100, so a DOWNLOADING value of 0.5 prints as
     * DownloadProgress.DOWNLOADING(50.0%).
     */
    override fun toString() = "DownloadProgress.$state(${percentage * 100}%)"
}
