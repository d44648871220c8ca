package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.exception.HDCPException
import de.cyletra.vp2gen.util.VideoPlayerUtils
import timber.log.Timber

/**
 * A use-case which determines if the player should be switched to a SD stream
 * based on the information of the given playlist and the device's HDCP level.
 *
 * @property remoteConfigProvider A provider for the remote configuration.
 * @property videoPlayerUtils Provides helper functions related to the player.
 * @property videoConfigController The instance in charge of having the information about the
 * current video configuration and provide means to switch to SD.
 * @property errorReportingProvider An instance to report errors.
 */
class PlayerSwitchToSdUseCase(
    private val remoteConfigProvider: PlayerRemoteConfigController,
    private val videoPlayerUtils: VideoPlayerUtils,
    private val videoConfigController: PlayerVideoConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingController,
) {

    /**
     * Checks if the player should use a protected stream based on
     * [playlistItems], the [remoteConfig] and the current HDCP level.
     *
     * @param playlistItems The items in the playlist.
     * @param remoteConfig The current remote configuration.
     * @return `true` if the playlist items are HDCP protected otherwise `false`.
     */
    private fun isHDCPProtected(
        playlistItems: List<VideoConfig>,
        remoteConfig: RemoteConfig,
    ): Boolean {
        val hdcpLevelToCheck = videoPlayerUtils.getHdcpLevel()
        // One livestream in the playlist puts the whole playlist under the live rule; the VOD rule
        // applies only when no item is live.
        return if (playlistItems.any { it.isLivestream }) {
            // An unblocked rule returns true whatever the HDCP level, so invoke does not switch to
            // SD; only a blocked rule consults the device level.
            if (remoteConfig.hdcp.live.blocked.not()) {
                true // not blocked
            } else {
                videoPlayerUtils.isHDCPLevelSupported(hdcpLevelToCheck)
            }
        } else {
            if (remoteConfig.hdcp.vod.blocked.not()) {
                true // not blocked
            } else {
                videoPlayerUtils.isHDCPLevelSupported(hdcpLevelToCheck)
            }
        }
    }

    /**
     * Checks if the player should be switched to SD based on the current [loadPlaylist],
     * on the remote configuration and on the real HDCP level,
     * switches the player to SD accordingly and logs an error report if needed.
     *
     * @param loadPlaylist The items in the playlist.
     *
     * @return `true` if the player has been switched to SD otherwise `false`.
     */
    suspend operator fun invoke(
        loadPlaylist: List<VideoConfig>,
    ): Boolean {
        val remoteConfig = remoteConfigProvider.getRemoteConfig()
        // The precheck flag short-circuits: when it is off, no HDCP check runs and false is
        // returned.
        if (remoteConfig.hdcp.enableHDCPPreCheck &&
            !isHDCPProtected(loadPlaylist, remoteConfig)
        ) {
            Timber.d("Switching to SD because of precheck")
            if (remoteConfig.hdcp.enableLogging) {
                // The level is read again here for the report rather than reused from the check.
                val hdcpLevel = videoPlayerUtils.getHdcpLevel()
                errorReportingProvider.report(HDCPException(), hdcpLevel)
            }
            // The report is sent before switching, and only when logging is enabled; a true return
            // means switchToSD was called.
            videoConfigController.switchToSD()
            return true
        }
        return false
    }
}
