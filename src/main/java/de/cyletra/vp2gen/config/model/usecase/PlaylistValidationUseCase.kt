/*
 * Validates a playlist of player items before use: an invalid Velnodex playlist is rejected
 * outright, and any other playlist comes back as a filtered copy. validatePlaylist runs three
 * passes in a fixed order. The first removes midrolls from the whole playlist when any livestream
 * item has one. The second removes midrolls from ad-only items. The third removes slots whose
 * offset exceeds a known duration. Each pass maps the list to items rebuilt with copy. Problems
 * are logged, and the first two passes also report them through the error reporting provider.
 */
package de.cyletra.vp2gen.config.model.usecase

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.advertising.Advertising
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.vp2gen.exception.PlayerVideoConfigException
import de.cyletra.vp2gen.velnodex.usecase.PlayerVelnodexShouldAttachUseCase

import timber.log.Timber

class PlaylistValidationUseCase(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playerVelnodexShouldAttachUseCase: PlayerVelnodexShouldAttachUseCase
) {

    /**
     * True if any livestream item has a MIDROLL slot. The
     * first match returns; an empty playlist gives false.
     */
    @Suppress("NestedBlockDepth")
    private fun isDynamicWindowWithMidroll(playlist: List<PlayerPlayListItem>): Boolean {
        playlist.forEach { playerPlayListItem ->
            if (playerPlayListItem.videoConfig.isLivestream &&
                playerPlayListItem.videoConfig.advertising.slots.any {
                    it.adType == AdType.MIDROLL
                }
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a copy of the item that keeps every non-MIDROLL slot in its original order; an item
     * without midrolls still comes back as a fresh copy.
     */
    private fun removeAllMidrollsFrom(item: PlayerPlayListItem): PlayerPlayListItem {
        with(item) {
            val videoConfig: VideoConfig = videoConfig
            val advertising: Advertising = videoConfig.advertising
            with(advertising) {
                val slots: List<AdvertisingSlot> = advertising.slots
                    .filter { it.adType != AdType.MIDROLL }

                return item.copy(
                    videoConfig = videoConfig.copy(
                        advertising = advertising.copy(
                            slots = slots
                        )
                    )
                )
            }
        }
    }

    @Suppress("NestedBlockDepth")
    private fun validateDynamicWindowWithMidRoll(playlist: List<PlayerPlayListItem>): List<PlayerPlayListItem> {
        // Once any livestream item has a midroll, midrolls are stripped from every item, non-live
        // ones included, with a single log and report for the whole playlist.
        if (isDynamicWindowWithMidroll(playlist)) {
            Timber.e(
                "Misconfiguration: Midroll element with dynamic window (live, fast, event)! " +
                    "Midrolls have been removed!"
            )
            errorReportingProvider.report(
                PlayerVideoConfigException.DynamicWindowWithMidrollException
            )

            return playlist.map { item ->
                removeAllMidrollsFrom(item)
            }
        }

        return playlist
    }

    @Suppress("NestedBlockDepth")
    private fun validateMidRollInAdOnly(playlist: List<PlayerPlayListItem>): List<PlayerPlayListItem> = playlist
        .map { item ->
            with(item.videoConfig) {
                // The check runs per item, so two ad-only items with midrolls produce two log
                // lines and two reports.
                if (isAdOnly && advertising.slots.any {
                        it.adType == AdType.MIDROLL
                    }
                ) {
                    Timber.e(
                        "Misconfiguration: AdOnly element with midroll! Midrolls have " +
                            "been removed!"
                    )
                    errorReportingProvider.report(
                        PlayerVideoConfigException.AdsOnlyWithMidrollException
                    )

                    removeAllMidrollsFrom(item)
                } else {
                    item
                }
            }
        }

    private fun validateMidRollOffsetOutsideOfContentLength(
        playlist: List<PlayerPlayListItem>
    ): List<PlayerPlayListItem> {
        val resultPlaylist = playlist.map { item ->
            val videoConfig: VideoConfig = item.videoConfig
            val duration: Long = videoConfig.meta.duration

            // Slot offsets are only checked when the duration is not -1
            val slots = videoConfig.advertising.slots.filterTo(ArrayList()) {
                // For example, with duration 600 a slot at offset 601 is dropped but one at
                // exactly 600 is kept. This pass only logs and never reports, and it copies every
                // item even when no slot is removed.
                if (it.offset > duration && duration != Meta.DURATION_UNKNOWN) {
                    Timber.e(
                        "Misconfiguration: advertisement with offset outside of content duration!" +
                            " Advertisement has been removed!."
                    )
                    false
                } else {
                    true
                }
            }

            item.copy(
                videoConfig = videoConfig.copy(
                    advertising = videoConfig.advertising.copy(
                        slots = slots
                    )
                )
            )
        }

        return resultPlaylist
    }

    fun validatePlaylist(playlist: List<PlayerPlayListItem>): List<PlayerPlayListItem> {
        // An invalid Velnodex playlist throws before any slot filtering.
        if (playerVelnodexShouldAttachUseCase.isInvalidVelnodexPlaylist(playlist)) {
            // Thrown straight to the caller with no log or report here, so none of the slot passes
            // run.
            throw PlayerVideoConfigException.PlaylistWithVelnodexException
        }
        // The midroll passes run first, so a midroll they already removed is never also logged
        // here as out of range.
        return validateMidRollOffsetOutsideOfContentLength(
            validateMidRollInAdOnly(validateDynamicWindowWithMidRoll(playlist))
        )
    }
}
