/*
 * Sets up the test host in a fixed order. The dispatcher is installed, the server started and its
 * address kept as base, and the shadowed device marked online. A Koin with a local environment is
 * then installed as the internal context, and only after that is the UI app initialised for the
 * one client. Tests prepare videos and drive the player through onPlayer and idleUntil, which run
 * work on an IO thread while the test thread pumps Robolectric's main looper.
 */
package de.cyletra.vp2gen

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.PlayerBasicUIApp
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts the player core and UI as the app does, against a local test server that answers the
 * player's remote-config request with [remoteConfig] (the `{base}` in it becomes the server's
 * address), [answers] for other paths it names, the status of [codes] (no body) for the paths those
 * name, 404 otherwise; it records every path asked for.
 */
class PlayerTestHost(
    remoteConfig: String = "{}",
    answers: Map<String, String> = emptyMap(),
    codes: Map<String, Int> = emptyMap(),
) {

    /**
     * Resolves every subdomain to the test server's base address and ignores environment changes.
     */
    private class LocalEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PRODUCTION
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    val server = MockWebServer()
    /**
     * A CopyOnWriteArrayList because MockWebServer calls the dispatcher on its own threads while
     * tests read the list.
     */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val client = PlayerClient(clientIdentifier = "stern", appName = "stern")
    /**
     * Assigned after the server starts; the dispatcher reads it only when a request arrives.
     */
    val base: String

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                requests += path
                // The first key that prefixes the path wins, in the map's iteration order; for
                // example "/nielsen/" matches "/nielsen/bypass?video_id=clip".
                val answer = answers.entries.firstOrNull { path.startsWith(it.key) }?.value
                val code = codes.entries.firstOrNull { path.startsWith(it.key) }?.value
                // Order matters: a /config/ path always gets the remote config, and a path named
                // in both codes and answers gets the status code.
                return when {
                    // server.url("/") ends with a slash, so "{base}notify" becomes the server's
                    // /notify path.
                    path.startsWith("/config/") -> MockResponse().setBody(remoteConfig.replace("{base}", base))
                    code != null -> MockResponse().setResponseCode(code)
                    answer != null -> MockResponse().setBody(answer)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        base = server.url("/").toString()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The device is online: its active network has validated internet access.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            },
        )
        // Installed before initialisation so the core resolves its internal parts, including the
        // environment, from this Koin.
        PlayerCoreInternalKoinContext.setKoinForTesting(
            koinApplication {
                androidContext(application)
                modules(
                    PlayerCoreInternalKoinModules.modules,
                    PlayerCoreInternalKoinModules.components,
                    module { single<PlayerEnvironmentProvider> { LocalEnvironment(base) } },
                )
            }.koin,
        )
        PlayerBasicUIApp.initialize(application, listOf(client))
    }

    fun playerConfig(isOffline: Boolean = false) = PlayerConfig(
        isOffline = isOffline,
        personalisationId = null,
        userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
        client = client,
        userAgentAppName = "stern",
    )

    /**
     * The manifest URL points at videos/<id>.mpd on the test server, which answers 404 unless
     * answers or codes name that path.
     */
    fun video(id: String, type: StreamType = StreamType.VOD) = VideoConfig(
        meta = Meta(id = id, duration = 120),
        manifests = listOf(Manifest(type = ManifestType.DashHd, sources = listOf(Source(url = "${base}videos/$id.mpd")))),
        type = type,
    )

    /** Prepares [videos] as the app does before it shows a player. */
    fun prepare(vararg videos: VideoConfig, configure: PlayerPlayoutConfigurator.() -> Unit = {}) = onPlayer {
        // configure is applied to the configurator before prepare is called.
        PlayerPlayoutConfigurator().apply(configure).prepare(playerConfig(), videos.toList())
    }

    /** Runs [block] off the main thread while the test thread keeps the main looper going. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun <T> onPlayer(block: suspend () -> T): T {
        // The block runs on an IO thread so that work it posts to the main looper can be run by
        // idleUntil on the test thread.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        idleUntil { result.isCompleted }
        // await rethrows any exception from block on the test thread. If the ten-second wait ran
        // out, await blocks without pumping the looper until block ends.
        return runBlocking { result.await() }
    }

    /** Runs the main looper's due tasks (a bounded number per round: an endless animation never idles). */
    fun idleUntil(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Runs up to 200 tasks per round, then pauses 5 ms for background threads. At the
            // deadline the loop just ends, so callers assert afterwards.
            repeat(200) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(5)
        }
    }

    /**
     * Only the server is stopped; the installed Koin stays in place.
     */
    fun shutdown() = server.shutdown()
}
