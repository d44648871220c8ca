/*
 * Attaches NPAW analytics to the player's ExoPlayer, passing the playlist's video configs and the
 * current playlist position. A null config only leaves a breadcrumb and skips attaching, and
 * failures are reported rather than thrown.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import java.util.concurrent.CancellationException

internal suspend fun CBCPlayerBase.attachNpawAnalytics(
    controller: PlayerNpawAnalyticsController,
    isOffline: Boolean,
    playlistPosition: Int,
) {
    try {
        // The playlist is fetched before the config, so a failure here is reported even when
        // analytics is disabled.
        val playlist = videoConfigProvider
            .getPlaylist()
            .map { contentItem -> contentItem.videoConfig }
        val npawConfig = npawConfigProvider.getNpawConfig()
        if (npawConfig == null) {
            errorReportingProvider.leaveBreadcrumb(
                "CBCPlayerBase::attachNpawAnalytics: NpawAnalytics is disabled. Because the config is null.",
            )
            return
        }

        controller.attachPlayer(
            exoPlayer = cbcForwardingPlayer.exoPlayer,
            npawConfig = npawConfig,
            useOfflineMode = isOffline,
            playlist = playlist,
            mediaItemIndex = playlistPosition,
        )
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so the caller's coroutine still stops.
        if (throwable is CancellationException) {
            throw throwable
        }

        errorReportingProvider.report(
            throwable = throwable,
            info = "Attaching NPAW failed with error ${throwable::class.simpleName}.",
        )
    }
}
