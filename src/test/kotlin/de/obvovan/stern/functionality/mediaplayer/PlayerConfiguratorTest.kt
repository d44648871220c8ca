/*
 * Checks what PlayerConfigurator hands the player: the player config, the playout config with
 * environment and NPAW settings, the remote-config URL, and the audio-service config. The playout
 * environment follows the build info's environment, and a stubbed BuildInfoProvider switches that
 * environment per configurator. Building a configurator is enough to change the URL the player
 * core's remote-config data source produces, so the test builds configurators only for that effect
 * and then rebuilds one with the fixture's build config. Finally an audio item is started, and the
 * core's Koin providers are read to confirm they return the configurator's audio-service and NPAW
 * values.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigNetworkDataSource
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.vp2gen.audio.PlayerAudioServiceConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.npaw.PlayerNpawConfigProvider
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.di.impl.SternBuildConfigProvider
import de.obvovan.stern.functionality.developer.options.data.environment.EnvironmentRepositoryImpl
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class PlayerConfiguratorTest : FoundationPlayerAudioFixture() {

    /**
     * Keeps the real build info but overrides its environment, so only the
     * environment-to-player-environment mapping varies.
     */
    private fun buildInfo(environment: EnvironmentTypes) = GetBuildInfoUseCase(object : BuildInfoProvider {
        override fun getBuildInfo() = BuildInfoProviderImpl().getBuildInfo().copy(environment = environment)
    })

    @Test
    fun `builds the player, NPAW, environment and audio-service config that SternApp hands the player`() {
        // as Hilt builds it for SternApp.configurations (the in-article video) and FoundationPlayer (audio)
        val configurator = PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, data.buildConfig)
        // The expected NPAW config; it is compared both with the playout config and, at the end,
        // with what the core's NPAW provider returns.
        val npaw = PlayerNpawConfig(userId = "1.0.0", userState = "free")
        with(configurator.playerConfig) {
            assertEquals("stern_android", client.appName)
            assertEquals("stern", userAgentAppName)
            // The player core is configured not to react to audio becoming noisy.
            assertFalse(handleAudioBecomingNoisy)
        }
        with(configurator.playerPlayoutConfig) {
            // The real build info's environment maps to PRODUCTION; Staging and Development both
            // map to PREPROD, as checked next.
            assertEquals(PlayerEnvironment.PRODUCTION, environment)
            assertEquals(npaw, npawConfig)
            assertNotNull(firebaseAnalytics)
        }
        // every other build plays against the vendor's pre-production
        assertEquals(PlayerEnvironment.PREPROD, PlayerConfigurator(buildInfo(EnvironmentTypes.Staging), app, data.buildConfig).playerPlayoutConfig.environment)
        assertEquals(PlayerEnvironment.PREPROD, PlayerConfigurator(buildInfo(EnvironmentTypes.Development), app, data.buildConfig).playerPlayoutConfig.environment)

        // the player asks the vendor's host for its config unless the developer options' environment
        // is Development, which asks the app's own (local) server, as for the content
        val remoteConfig = PlayerRemoteConfigNetworkDataSource(
            coreKoin.get(), coreKoin.get(), coreKoin.get(), coreKoin.get<PlayerEnvironmentController>(),
        )
        // The same client value is used for every URL lookup, so only the configurator built in
        // between changes the result.
        val client = configurator.playerConfig.client
        val environments = EnvironmentRepositoryImpl(data.developerStore)
        val hosts = SternBuildConfigProvider(GetEnvironmentUseCase(environments, GetBuildInfoUseCase(BuildInfoProviderImpl()), Dispatchers.IO))
        // The result is discarded: constructing it against the developer-options hosts is what
        // changes what getUrl returns.
        PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, hosts)
        assertTrue(remoteConfig.getUrl(client).startsWith("https://playerconfig.player."))
        // saveEnvironment suspends, hence runBlocking; the configurator built next reads the saved
        // Development environment.
        runBlocking { environments.saveEnvironment(EnvironmentTypes.Development.name) }
        PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, hosts)
        // With Development saved, the URL points at the local server and carries the client's
        // platform, device type and version.
        assertEquals("http://localhost:8089/player/config/android/rtldigitalnews/phone?version=90.1.3", remoteConfig.getUrl(client))
        // Rebuilt with the fixture's build config, so the audio part below runs with the original
        // settings.
        PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, data.buildConfig)

        // audio is prepared with the configurator's audio service and NPAW settings
        startAudio { player.startInArticleMedia(audio()) }
        val koin = PlayerCoreKoinContext.getKoin()
        // The provider's getter suspends, so it is read through runBlocking.
        val audioService = runBlocking { koin.get<PlayerAudioServiceConfigProvider>().getAudioServiceConfig() }
        assertEquals("stern_audio_channel", audioService.notificationChannelId)
        // The notification offers rewind and fast-forward but no stop action.
        assertTrue(audioService.hasRewindAction && audioService.hasFastForwardAction && !audioService.hasStopAction)
        assertEquals(R.drawable.ic_fast_forward, audioService.notificationFastForwardIconId)
        assertEquals(npaw, runBlocking { koin.get<PlayerNpawConfigProvider>().getNpawConfig() })
    }
}
