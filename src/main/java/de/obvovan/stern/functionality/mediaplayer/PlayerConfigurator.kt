/*
 * Assembles the configuration objects the cyletra player needs: a fixed PlayerConfig, plus playout
 * configs built from the build environment, NPAW settings and Firebase Analytics. Constructor
 * arguments are read only during construction. The init block also sets the player's global
 * base-URL override as a side effect. The two getters build fresh objects on every access from the
 * same cached environment and NPAW values.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.annotation.SuppressLint
import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.mediaplayer.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlayerConfigurator @Inject constructor(
    getBuildInfoUseCase: GetBuildInfoUseCase,
    context: Application,
    buildConfigProvider: BuildConfigProvider,
) {
    /**
     * Kept as a property because the constructor parameter is only visible during initialization,
     * while the getters need it later.
     */
    private val application: Application = context

    init {
        // The player asks the app's own server for its config where the environment setting says so.
        PlayerEnvironmentController.baseUrlOverride = buildConfigProvider.basePlayerUrl
    }

    val playerConfig = PlayerConfig(
        personalisationId = null,
        userPermissions = UserPermissions(isLanguageSelectionAllowed = false),
        client = PlayerClient(
            clientIdentifier = PlayerClient.CLIENT_IDENTIFIER_RTL_DIGITAL_NEWS,
            appName = "stern_android",
        ),
        handleAudioBecomingNoisy = false,
        userAgentAppName = "stern",
    )

    /**
     * The app version name is passed as the NPAW user id.
     */
    private val npawConfig = PlayerNpawConfig(
        userId = getBuildInfoUseCase().appVersionName,
        userState = "free",
    )

    /**
     * Only Production maps to PRODUCTION; Staging and every other environment type go to PREPROD.
     */
    private val environment = when (getBuildInfoUseCase().environment) {
        EnvironmentTypes.Production -> PlayerEnvironment.PRODUCTION
        EnvironmentTypes.Staging -> PlayerEnvironment.PREPROD
        else -> PlayerEnvironment.PREPROD
    }

    /**
     * The annotation targets the getter, which fetches the FirebaseAnalytics instance each time
     * the property is read.
     */
    @get:SuppressLint("MissingPermission")
    val playerPlayoutConfig: PlayerPlayoutConfig
        get() = PlayerPlayoutConfig(
            environment = environment,
            npawConfig = npawConfig,
            firebaseAnalytics = FirebaseAnalytics.getInstance(application),
        )

    /**
     * AudioServiceConfig takes positional arguments, so their order must match its constructor.
     * The channel id is the same resource FoundationPlayerHelper registers, so the player's
     * notifications land in that channel.
     */
    val playoutConfigurator: PlayerPlayoutConfigurator
        get() = PlayerPlayoutConfigurator()
            .withEnvironment(
                playerEnvironment = environment,
            )
            .withNpawConfig(
                npawConfig = npawConfig,
            )
            .withAudioService(
                AudioServiceConfig(
                    application.getString(R.string.audio_channel_id),
                    false,
                    true,
                    true,
                    false,
                    false,
                    de.obvovan.stern.ui.common.R.drawable.ic_play,
                    de.obvovan.stern.ui.common.R.drawable.ic_pause,
                    de.obvovan.stern.ui.firebase.push.R.drawable.ic_push,
                    null,
                    null,
                    null,
                    R.drawable.ic_fast_forward,
                    R.drawable.ic_rewind,
                ),
            )
}
