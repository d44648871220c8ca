/*
 * Supplies the player's five video quality options, works out which of them a device may pick, and
 * stores the user's choice. Each option is built lazily from string resources, so the Context is
 * first read when an option is accessed. The choice is saved as the option's localized title
 * through PlayerPreferences. It is mapped back by matching that title against the five titles. The
 * options on offer depend on the Android version and on a UHD check resolved from the player's
 * Koin root scope.
 */
package de.cyletra.vp2gen.controller

import android.content.Context
import android.os.Build
import de.cyletra.vp2gen.HdQualitySelected
import de.cyletra.vp2gen.HighQualitySelected
import de.cyletra.vp2gen.LowQualitySelected
import de.cyletra.vp2gen.MediumQualitySelected
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.UltraQualitySelected
import de.cyletra.vp2gen.core.VideoQuality
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.IsUhdAllowedUseCase
import de.cyletra.player.core.model.util.DeviceDetection
import org.koin.core.component.inject

internal class VideoQualityController(
    private val context: Context,
    private val deviceDetection: DeviceDetection
) : PlayerCoreContextAwareKoinComponent,
    PlayerVideoQualityProvider {

    /**
     * Resolved from the root scope on first use, which is the first getAvailableVideoQualities
     * call on Android M or newer.
     */
    private val isUhdAllowedUseCase: IsUhdAllowedUseCase by lazy {
        PlayerCoreKoinContext.getKoin().scopeRegistry.rootScope.get<IsUhdAllowedUseCase>()
    }

    private val preferences: PlayerPreferences by inject()

    /**
     * The third arguments fall from Int.MAX_VALUE here down to 550000 for low. Because these are
     * lazy delegates, this line can use the title declared below it.
     */
    override val ultraQuality: VideoQuality by lazy { VideoQuality(ultraQualityTitle, context.getString(R.string.videoQualityUltraDescription), Int.MAX_VALUE, UltraQualitySelected) }
    private val ultraQualityTitle: String by lazy { context.getString(R.string.videoQualityRadioButtonUltraText) }
    override val hdQuality: VideoQuality by lazy { VideoQuality(hdQualityTitle, context.getString(R.string.videoQualityHDDescription), 8100000, HdQualitySelected) }
    override val hdQualityTitle: String by lazy { context.getString(R.string.videoQualityRadioButtonHDText) }
    override val highQuality: VideoQuality by lazy { VideoQuality(highQualityTitle, context.getString(R.string.videoQualityHighDescription), 4000000, HighQualitySelected) }
    private val highQualityTitle: String by lazy { context.getString(R.string.videoQualityRadioButtonHighText) }
    override val defaultQuality: VideoQuality by lazy { VideoQuality(defaultQualityTitle, context.getString(R.string.videoQualityDefaultDescription), 1500000, MediumQualitySelected) }
    private val defaultQualityTitle: String by lazy { context.getString(R.string.videoQualitiyRadioButtonDefaultText) }
    override val lowQuality: VideoQuality by lazy { VideoQuality(lowQualityTitle, context.getString(R.string.videoQualityLowDescription), 550000, LowQualitySelected) }
    private val lowQualityTitle: String by lazy { context.getString(R.string.videoQualityRadioButtonLowText) }

    /**
     * Checks each title in turn by string equality. A title that matches none, such as one saved
     * under another locale's strings, resolves to ultraQuality.
     */
    private fun qualityForTitle(videoQualityTitle: String): VideoQuality {
        return when (videoQualityTitle) {
            ultraQualityTitle -> ultraQuality
            hdQualityTitle -> hdQuality
            highQualityTitle -> highQuality
            defaultQualityTitle -> defaultQuality
            lowQualityTitle -> lowQuality
            else -> ultraQuality
        }
    }

    override suspend fun getAvailableVideoQualities(videoConfig: VideoConfig): List<VideoQuality> {
        // Options are added in ascending order, so callers get low, default, high, hd and then
        // ultra if it is allowed.
        val videoQualities = mutableListOf(
            lowQuality,
            defaultQuality,
        )
        // Below Android M only the two lowest options are offered and the UHD check is skipped.
        // For example, API 22 yields [low, default].
        if (deviceDetection.androidVersion < Build.VERSION_CODES.M) return videoQualities
        videoQualities.add(highQuality)
        videoQualities.add(hdQuality)

        if (isUhdAllowedUseCase.isUhdAllowed(videoConfig)) {
            videoQualities.add(ultraQuality)
        }
        return videoQualities
    }

    override suspend fun getVideoQuality(): VideoQuality {
        // Maps the saved title through qualityForTitle, so any value that matches no current title
        // yields ultraQuality.
        return preferences.getVideoQuality().let { qualityForTitle(it) }
    }

    override suspend fun setVideoQuality(videoQuality: VideoQuality) {
        // Only the title is stored. The other fields come back from the matching lazy option when
        // read.
        preferences.setVideoQuality(videoQuality.title)
    }
}
