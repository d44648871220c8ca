/*
 * Checks a player configuration, a playlist and live-tracking settings before playback is
 * prepared. Each check throws PrepareFailedException with a reason for the first rule it finds
 * broken. validatePlayerConfigAndPlaylist runs four playlist checks in a fixed order, so when a
 * playlist breaks several rules, the reason comes from the earliest check. validateLiveTracking
 * runs on its own. Both return the validator, so the calls can be chained, and no state is kept
 * between calls.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.vp2gen.exception.PrepareFailedException

class PlayerBuildValidator {
    private fun whenOfflineThenLiveStreamIsNotAllowed(playlist: List<PlayerPlayListItem>, playerConfig: PlayerConfig) {
        playlist.forEach {
            // The offline flag is re-read for every item. An empty playlist passes this check and
            // all other playlist checks.
            if (playerConfig.isOffline && it.videoConfig.isLivestream) {
                throw PrepareFailedException(PrepareFailedException.Reasons.LiveStreamOffline(contentId = it.videoConfig.meta.id))
            }
        }
    }

    private fun whenContentThenSelectedManifestIsPresent(playlist: List<PlayerPlayListItem>) {
        playlist.forEach {
            // Ad-only items need no manifest. Only a content item with a null selectedManifest
            // fails, and the first such item in playlist order is reported.
            if (it.selectedManifest == null && !it.videoConfig.isAdOnly) {
                throw PrepareFailedException(PrepareFailedException.Reasons.NoManifestFound(contentId = it.videoConfig.meta.id))
            }
        }
    }

    private fun whenLiveTrackingEnabledThenSessionValid(enableLiveTracking: Boolean, session: PlayerSession?) {
        // A null session matters only when tracking is enabled. With tracking off, a missing
        // session passes.
        if (enableLiveTracking && session == null) {
            throw PrepareFailedException(PrepareFailedException.Reasons.LiveTrackingPrerequirementNotMet)
        }
    }

    private fun whenAdOnlyThenAdvertisingSlotsNotEmpty(playlist: List<PlayerPlayListItem>) {
        // This applies only to a single-item playlist. With two items, an ad-only first item with
        // no slots is not rejected here.
        if (playlist.size == 1 && playlist[0].videoConfig.isAdOnly) {
            if (playlist[0].videoConfig.advertising.slots.isEmpty()) {
                throw PrepareFailedException(
                    reason = PrepareFailedException.Reasons.AdOnlyButNoAd,
                )
            }
        }
    }

    private fun whenChapterDataThenChaptersAreValid(playlist: List<PlayerPlayListItem>) {
        playlist.forEach {
            val chapterData = it.videoConfig.timestamps.chapterData
            // Items without chapter data are skipped.
            if (chapterData != null) {
                // A chapter from 0 to Long.MIN_VALUE spans the whole content.
                if (chapterData.startPositionMs == 0L && chapterData.endPositionMs == Long.MIN_VALUE) {
                    throw PrepareFailedException(reason = PrepareFailedException.Reasons.ChapterWholeContent)
                }
                // An end of Long.MIN_VALUE is the end of the source, so it is never before the
                // start. Equal start and end passes.
                if (chapterData.endPositionMs != Long.MIN_VALUE && chapterData.endPositionMs < chapterData.startPositionMs) {
                    // For example, start 5000 and end 3000 fail here, and the reason carries the
                    // content id and both positions.
                    throw PrepareFailedException(
                        reason = PrepareFailedException.Reasons.ChapterEndBeforeStartPosition(
                            contentId = it.videoConfig.meta.id,
                            startPositionMs = chapterData.startPositionMs,
                            endPositionMs = chapterData.endPositionMs,
                        ),
                    )
                }
            }
        }
    }

    fun validatePlayerConfigAndPlaylist(
        playerConfig: PlayerConfig,
        playlist: List<PlayerPlayListItem>,
    ) = this.apply {
        whenOfflineThenLiveStreamIsNotAllowed(
            playlist = playlist,
            playerConfig = playerConfig,
        )
        whenContentThenSelectedManifestIsPresent(playlist)
        whenAdOnlyThenAdvertisingSlotsNotEmpty(playlist)
        whenChapterDataThenChaptersAreValid(playlist)
    }

    fun validateLiveTracking(enableLiveTracking: Boolean, session: PlayerSession?) = this.apply {
        whenLiveTrackingEnabledThenSessionValid(
            enableLiveTracking = enableLiveTracking,
            session = session,
        )
    }
}
