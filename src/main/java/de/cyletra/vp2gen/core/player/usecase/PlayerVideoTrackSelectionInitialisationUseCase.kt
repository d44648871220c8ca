/*
 * Limits which video tracks a player may pick by setting the track selector's maximum video size,
 * and on older Android versions its maximum bitrate. getDisabledVideoTrackResolution turns a
 * stored disabled track into a size cap. initialiseVideoTrackSelection runs on the injected
 * dispatcher and combines that cap with the desired quality and, on non-TV devices, the screen
 * size. It then writes the built parameters back to the selector.
 */
package de.cyletra.vp2gen.core.player.usecase

import android.os.Build

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerTrackSelector
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import kotlin.math.min

public class PlayerVideoTrackSelectionInitialisationUseCase(
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val deviceDetection: DeviceDetection,
    private val screenSizeProvider: PlayerScreenSizeProvider,
    private val playerPreferences: PlayerPreferences,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    internal suspend fun getDisabledVideoTrackResolution(): Pair<Int, Int> {
        val disabledVideoTrackSettings = playerPreferences.getDisabledVideoTrack()

        if (disabledVideoTrackSettings == null) {
            // Int.MAX_VALUE in both parts means no cap, and initialiseVideoTrackSelection checks
            // for exactly this value.
            return Int.MAX_VALUE to Int.MAX_VALUE
        }

        val config = videoConfigProvider.getVideoConfig()

        val matchingVideoTrackSettings =
            disabledVideoTrackSettings.takeIf {
                // A stored track whose id differs from the current video config's meta id is
                // ignored, so no cap applies.
                disabledVideoTrackSettings.id == config?.meta?.id
            }

        // Subtracting one excludes the disabled track's own size and anything larger, e.g. a
        // disabled 1920x1080 track gives a cap of 1919x1079.
        val disabledMaxWidth: Int = matchingVideoTrackSettings?.width?.minus(other = 1) ?: Int.MAX_VALUE
        val disabledMaxHeight: Int = matchingVideoTrackSettings?.height?.minus(other = 1) ?: Int.MAX_VALUE

        return disabledMaxWidth to disabledMaxHeight
    }

    public suspend fun initialiseVideoTrackSelection(
        desiredVideoQuality: PlayerVideoQuality?,
        trackSelector: PlayerTrackSelector,
    ): Unit =
        withContext(coroutineDispatcher) {
            Timber.d("performTrackSelection videoQuality=$desiredVideoQuality ")

            val (disabledMaxWidth, disabledMaxHeight) = getDisabledVideoTrackResolution()

            var trackParametersBuilder = trackSelector.buildUponParameters()

            if (deviceDetection.androidVersion < Build.VERSION_CODES.M) {
                // Force the video track selector to pick a track with bitrate up to 1.5mbps.
                trackParametersBuilder.setMaxVideoBitrate(1500000)
            }

            if (deviceDetection.isTV()) {
                // On TV the screen size is ignored, and if there is neither a cap nor a desired
                // quality, the builder's size limit is left unchanged.
                if (disabledMaxWidth != Int.MAX_VALUE && disabledMaxHeight != Int.MAX_VALUE) {
                    val maxWidth = min(a = disabledMaxWidth, b = desiredVideoQuality?.width ?: Int.MAX_VALUE)
                    val maxHeight = min(a = disabledMaxHeight, b = desiredVideoQuality?.height ?: Int.MAX_VALUE)
                    trackParametersBuilder = trackParametersBuilder.setMaxVideoSize(maxWidth, maxHeight)
                } else if (desiredVideoQuality != null) {
                    val maxWidth = desiredVideoQuality.width
                    val maxHeight = desiredVideoQuality.height
                    trackParametersBuilder = trackParametersBuilder.setMaxVideoSize(maxWidth, maxHeight)
                }
            } else {
                val screenWidth = screenSizeProvider.screenWidth
                val screenHeight = screenSizeProvider.screenHeight

                // The smallest of the three limits wins, e.g. screen 1080 wide, cap 1919 and
                // desired 1280 give a maximum width of 1080.
                val maxWidth = min(a = screenWidth, b = min(a = disabledMaxWidth, b = desiredVideoQuality?.width ?: Int.MAX_VALUE))
                val maxHeight = min(a = screenHeight, b = min(a = disabledMaxHeight, b = desiredVideoQuality?.height ?: Int.MAX_VALUE))
                trackParametersBuilder = trackParametersBuilder.setMaxVideoSize(maxWidth, maxHeight)
            }

            // None of the limits above affect playback until the builder is passed back here.
            trackSelector.setTrackSelectionParameters(trackParametersBuilder)
        }
}
