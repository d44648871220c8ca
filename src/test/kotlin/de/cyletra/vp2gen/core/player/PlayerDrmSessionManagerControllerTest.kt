/*
 * Checks which DRM session manager the core picks for each media item. A two-item playlist is
 * prepared in which only the first item's manifests name a license server. Both items are turned
 * into content media items with the current player config and remote config, and the
 * DrmSessionManagerProvider from Koin is asked about each one.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerDrmSessionManagerControllerTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `a Widevine manifest gets a DRM session manager for its license server, a clear one plays without DRM`() {
        // Copies the video and gives every manifest one WIDEVINE license server at the license
        // path of the host's server.
        val protected = host.video("protected").let { video ->
            video.copy(manifests = video.manifests.map { it.copy(licenseServers = listOf(LicenseServer("${host.base}license", LicenseServer.EncryptionType.WIDEVINE))) })
        }
        host.prepare(protected, host.video("clear"))
        val koin = PlayerCoreKoinContext.koin
        val mediaItems = host.onPlayer {
            val remoteConfig = koin.get<PlayerRemoteConfigProvider>().getRemoteConfig()
            koin.get<PlayerVideoConfigProvider>().getPlaylist().map {
                koin.get<PlayerMediaItemFactory>().buildContentMediaItem(it, host.playerConfig(), remoteConfig)
            }
        }
        val drm = koin.get<DrmSessionManagerProvider>()

        // The protected item gets a DefaultDrmSessionManager. The clear item gets the shared
        // DRM_UNSUPPORTED instance, which is checked by identity.
        assertTrue(drm.get(mediaItems[0]) is DefaultDrmSessionManager)
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, drm.get(mediaItems[1]))
    }
}
