/*
 * Keeps one remote config per client identifier in a concurrent in-memory map, backed by
 * PlayerPreferences and refreshed from the network data source. Reads go through
 * getRemoteConfigFor, which checks the map, then takes mutex and loads from preferences. Network
 * fetches run under the same mutex, so a preference load and a fetch never overlap. Fetch failures
 * are reported and turned into null, while cancellation is rethrown. prefetch refreshes, in
 * parallel and under one lock, only the clients whose cached config has prefetch enabled.
 */
package de.cyletra.vp2gen.config

import androidx.annotation.VisibleForTesting
import de.cyletra.vp2gen.config.model.PlayerRemoteConfigNetworkDataSource
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingController
import de.cyletra.vp2gen.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.model.meta.PlayerClient
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerRemoteConfigController(
    private val preferences: PlayerPreferences,
    private val networkDataSource: PlayerRemoteConfigNetworkDataSource,
    private val playerConfigController: PlayerConfigController,
    private val coroutineScope: CoroutineScope,
    private val errorReportingController: PlayerErrorReportingController,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerCoreContextAwareKoinComponent,
    PlayerRemoteConfigProvider {

    /**
     * Keyed by clientIdentifier and filled only by loadConfig and storeConfig; the setter is
     * private, so only the map's contents change after construction.
     */
    @VisibleForTesting
    var currentRemoteConfigs: ConcurrentHashMap<String, RemoteConfig> = ConcurrentHashMap()
        private set

    /**
     * mutex covers network fetches and preference loads; storeMutex only groups the two writes in
     * storeConfig.
     */
    private val mutex = Mutex()
    private val storeMutex = Mutex()

    /**
     * The fetched value is discarded here; callers see it afterwards through currentRemoteConfigs.
     */
    private suspend fun fetch(client: PlayerClient) {
        withContext(ioDispatcher) {
            mutex.withLock {
                fetchLocked(client)
            }
        }
    }

    /**
     * Expects mutex to be held by the caller. It returns null both when the data source yields
     * null and when it throws. CancellationException is rethrown so that coroutine cancellation
     * still propagates instead of being reported as an error.
     */
    private suspend fun fetchLocked(client: PlayerClient): RemoteConfig? {
        try {
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked start for $client")
            val remoteConfig = networkDataSource
                .fetch(client)

            if (remoteConfig == null) {
                leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked failed for $client")
                return null
            }
            val clientIdentifier = client.clientIdentifier
            // The config is stored before it is returned, so the map already holds it by the time
            // fetch completes.
            storeConfig(clientIdentifier, remoteConfig)
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked complete for $client")
            return remoteConfig
        } catch (cancellationException: CancellationException) {
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked cancelled for $client")
            throw cancellationException
        } catch (ex: Throwable) {
            report(
                client,
                ex,
                "PlayerRemoteConfigController::fetchLocked exception for $client"
            )
        }
        return null
    }

    /**
     * A failing reporting controller never escapes; the breadcrumb is then only logged at debug
     * level.
     */
    private fun leaveBreadcrumb(client: PlayerClient, breadcrumb: String) {
        try {
            errorReportingController.leaveBreadcrumb(breadcrumb, client.clientIdentifier)
        } catch (ex: Throwable) {
            Timber.d(breadcrumb)
        }
    }

    /**
     * A null from preferences leaves the map untouched, so the next read tries preferences again.
     */
    private suspend fun loadConfig(clientIdentifier: String): RemoteConfig? {
        return withContext(ioDispatcher) {
            val remoteConfig = preferences.getRemoteConfig(clientIdentifier)
            if (remoteConfig != null) {
                currentRemoteConfigs[clientIdentifier] = remoteConfig
            }
            remoteConfig
        }
    }

    /**
     * If reporting itself throws, both the message and the original throwable are logged instead.
     */
    private fun report(client: PlayerClient, throwable: Throwable, info: String) {
        try {
            errorReportingController.report(throwable, client.clientIdentifier, info)
        } catch (reportable: Throwable) {
            Timber.e(info)
            Timber.e(throwable)
        }
    }

    /**
     * Preferences are written before the map, so if setRemoteConfig throws, the map is not
     * updated. The lock keeps two concurrent stores from interleaving and leaving the map and
     * preferences with different values.
     */
    private suspend fun storeConfig(clientIdentifier: String, remoteConfig: RemoteConfig) {
        storeMutex.withLock {
            preferences.setRemoteConfig(clientIdentifier, remoteConfig)
            currentRemoteConfigs[clientIdentifier] = remoteConfig
        }
    }

    /**
     * For example, on the first call for a client with nothing cached, the caller suspends until
     * the fetch ends. Later calls return at once and refresh in coroutineScope.
     * errorReportingController.clear runs after the fetch in both branches.
     */
    internal suspend fun fetchIfNotCachedUpdateOtherwise(client: PlayerClient) {
        val clientIdentifier = client.clientIdentifier
        val cachedConfig = getRemoteConfigFor(clientIdentifier)

        // A cached config is refreshed in the background; otherwise the caller waits for the fetch.
        if (cachedConfig != null) {
            coroutineScope.launch {
                fetch(client)
                errorReportingController.clear()
            }
        } else {
            fetch(client)
            errorReportingController.clear()
        }
    }

    /**
     * Reads only the map, never preferences. It yields null when the player config is not
     * initialized or no entry exists yet.
     */
    fun getCurrentRemoteConfig(): RemoteConfig? {
        return try {
            val clientIdentifier = playerConfigController.playerConfig.client.clientIdentifier
            currentRemoteConfigs[clientIdentifier]
        } catch (ex: PlayerConfigNotInitializedException) {
            null
        }
    }

    /**
     * Falls back to a default RemoteConfig() rather than null when neither the map nor preferences
     * has an entry.
     */
    override suspend fun getRemoteConfig(): RemoteConfig {
        return withContext(ioDispatcher) {
            // Unlike getCurrentRemoteConfig, exceptions from playerConfig are not caught here.
            val clientIdentifier = playerConfigController.playerConfig.client.clientIdentifier
            val cachedRemoteConfig = getRemoteConfigFor(clientIdentifier)
            if (cachedRemoteConfig == null) {
                Timber.w("PlayerRemoteConfigController::getRemoteConfig: There is no cached remoteConfig for $clientIdentifier the default one is used instead.")
            }
            cachedRemoteConfig ?: RemoteConfig()
        }
    }

    /**
     * Double-checked read: a lock-free map lookup first, then a second lookup under mutex in case
     * a load or fetch finished while waiting.
     */
    internal suspend fun getRemoteConfigFor(clientIdentifier: String): RemoteConfig? {
        return withContext(ioDispatcher) {
            val cachedRemoteConfig = currentRemoteConfigs[clientIdentifier]
            if (cachedRemoteConfig != null) {
                return@withContext cachedRemoteConfig
            }

            mutex.withLock {
                val inMemCachedHost = currentRemoteConfigs[clientIdentifier]
                if (inMemCachedHost != null) {
                    inMemCachedHost
                } else {
                    loadConfig(clientIdentifier)
                }
            }
        }
    }

    /**
     * Delegates directly to the data source; no cached state is involved.
     */
    override fun getUrl(client: PlayerClient): String {
        return networkDataSource.getUrl(client)
    }

    /**
     * Returns at once. Clients without a cached config, or whose metrics or prefetch flag is
     * missing, are dropped by the filter.
     */
    fun prefetch(clients: List<PlayerClient>) {
        coroutineScope.launch {
            val clientsToPrefetch = clients.filter { client ->
                val clientIdentifier = client.clientIdentifier
                val remoteConfig = getRemoteConfigFor(clientIdentifier)
                remoteConfig?.metrics?.isPrefetchEnabled ?: false
            }

            if (clientsToPrefetch.isEmpty()) {
                return@launch
            }

            // Only the parent coroutine holds mutex; the children call fetchLocked concurrently.
            // job.join keeps the lock until every child finishes, so fetch and preference loads
            // wait for the whole prefetch.
            mutex.withLock {
                val job = launch {
                    clientsToPrefetch.forEach { client ->
                        launch {
                            leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig started.")

                            val remoteConfig = fetchLocked(client)
                            if (remoteConfig != null) {
                                leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig complete.")
                            } else {
                                leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig failed.")
                            }
                        }
                    }
                }
                job.join()
                Timber.d("PlayerRemoteConfigController::Prefetch of ${clientsToPrefetch.size} clients complete.")
            }
        }
    }
}
