/*
 * Runs one media item transition at a time under mediaItemTransitionMutex. It updates the content
 * state, applies the item's playback speed, may reset the before-content-start flag and then fires
 * that event. Breadcrumbs mark launch, lock entry, unlock and finish.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun CBCPlayerBase.runMediaItemTransition(
    mediaItem: MediaItem?,
    reason: Int,
    flags: Int,
) {
    errorReportingProvider.leaveBreadcrumb("onMediaItemTransition coroutine launched mediaItem: $mediaItem reason: $reason")
    mediaItemTransitionMutex.withLock {
        errorReportingProvider.leaveBreadcrumb("onMediaItemTransition withLock mediaItem: $mediaItem reason: $reason")
        contentStateController.handleMediaItemTransition()
        setPlaybackSpeed(mediaItem)
        try {
            if (handleMediaItemTransition(mediaItem, reason, flags)) {
                hasBeforeContentStartEventBeenFired = false
            }
            fireBeforeContentStartIfIsContent(mediaItem)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorReportingProvider.leaveBreadcrumb("error in onMediaItemTransition $e")
            errorReportingProvider.report(e)
        }
        errorReportingProvider.leaveBreadcrumb("onMediaItemTransition unLock mediaItem: $mediaItem reason: $reason")
    }
    errorReportingProvider.leaveBreadcrumb("onMediaItemTransition coroutine finished mediaItem: $mediaItem reason: $reason")
}
