/*
 * Keeps one RemoteConfig per client identifier in an in-memory map, backed by PlayerPreferences
 * and refreshed from a network data source. Reads go through getRemoteConfigFor. It returns the
 * map entry when the recorded environment matches the provider's current one. Otherwise it takes
 * fetchMutex, handles first use or an environment change, and falls back to preferences. Network
 * fetches run in fetchLocked while fetchMutex is held, and each successful result is written to
 * preferences and the map under storeMutex. fetchIfNotCachedUpdateOtherwise and prefetch start
 * fetches on the injected scope, and fetch failures are reported and turned into null.
 */
package de.cyletra.player.core.internal.remoteconfig

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.di.PlayerCoreInternalContextAwareKoinComponent
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigController
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.player.core.model.playerconfig.PlayerClient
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

@Suppress("LongParameterList")
class PlayerRemoteConfigController(
    private val preferences: PlayerPreferences,
    private val networkDataSource: PlayerRemoteConfigNetworkDataSource,
    private val playerConfigController: PlayerConfigController,
    private val coroutineScope: CoroutineScope,
    private val errorReportingController: PlayerErrorReportingController,
    private val environmentProvider: PlayerEnvironmentProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerRemoteConfigProvider, PlayerCoreInternalContextAwareKoinComponent {

    /**
     * Environment the cached configs belong to. It stays null until the first locked pass of
     * getRemoteConfigFor records the provider's value, and after that it changes only when a fetch
     * succeeds following an environment change.
     */
    private var environment: PlayerEnvironment? = null
    val currentRemoteConfig: RemoteConfig?
        get() {
            // Resolves the active client from the player config and returns null instead of
            // throwing while that config is not initialized; only the map is read, never
            // preferences or the network.
            val clientIdentifier = try {
                playerConfigController.getPlayerConfig().client.clientIdentifier
            } catch (e: PlayerConfigNotInitializedException) {
                // if the player config is not initialized yet, we return null
                return null
            }
            return remoteConfigs[clientIdentifier]
        }

    /**
     * Returns the backing map itself, so the writes made through this property in
     * getRemoteConfigFor and loadConfig change the live cache.
     */
    @VisibleForTesting
    val currentRemoteConfigs: ConcurrentHashMap<String, RemoteConfig>
        get() {
            return remoteConfigs
        }

    /**
     * Keyed by client identifier; a concurrent map so the unlocked read in getRemoteConfigFor can
     * overlap writes made under the mutexes.
     */
    private val remoteConfigs: ConcurrentHashMap<String, RemoteConfig> = ConcurrentHashMap()

    /**
     * Serialises network fetches, environment switching and the preference fallback in
     * getRemoteConfigFor.
     */
    private val fetchMutex = Mutex()
    /**
     * Makes each storeConfig write to preferences and the map as one step, so two stores cannot
     * interleave between the two writes.
     */
    private val storeMutex = Mutex()

    private fun safeLeaveBreadcrumb(message: String, client: PlayerClient) {
        @Suppress("TooGenericExceptionCaught")
        try {
            errorReportingController.leaveBreadcrumb(message, client)
        } catch (e: Throwable) {
            Timber.d(message)
        }
    }

    private suspend fun storeConfig(clientIdentifier: String, config: RemoteConfig) {
        storeMutex.withLock {
            preferences.setRemoteConfig(clientIdentifier, config)
            remoteConfigs[clientIdentifier] = config
        }
    }

    suspend fun fetchIfNotCachedUpdateOtherwise(client: PlayerClient) {
        val cachedRemoteConfig = getRemoteConfigFor(client)
        // With a config already in memory or preferences, the refresh runs in the background and
        // this call returns at once; otherwise the caller suspends until the fetch ends. In both
        // cases clear() runs after the fetch whether it succeeded or not, because fetch swallows
        // every error except cancellation.
        if (cachedRemoteConfig != null) {
            coroutineScope.launch {
                fetch(client)
                errorReportingController.clear()

            }
        } else {
            fetch(client)
            errorReportingController.clear()
        }
    }

    override suspend fun getRemoteConfig(): RemoteConfig = withContext(ioDispatcher) {
        // Throws whatever getPlayerConfig throws when the player config is missing; no network
        // fetch is started here.
        val client = playerConfigController.getPlayerConfig().client

        return@withContext getRemoteConfigFor(client) ?: run {
            Timber.w(
                "PlayerRemoteConfigController::getRemoteConfig: " +
                        "There is no cached remoteConfig for ${client.clientIdentifier} the default one is used instead."
            )
            // Default config used when neither the map nor preferences hold one for this client.
            RemoteConfig()
        }
    }

    internal suspend fun getRemoteConfigFor(client: PlayerClient): RemoteConfig? =
        withContext(ioDispatcher) {
            // Read once, so the fast-path check and the first-use recording use the same value.
            val currentEnvironment = environmentProvider.environment

            // Lock-free fast path, taken only when the recorded environment equals the current
            // one. For example, if nothing is recorded yet and the provider reports X, the cache
            // is skipped and the locked path records X.
            val cachedRemoteConfig =
                if (environment == currentEnvironment) currentRemoteConfigs[client.clientIdentifier] else null
            if (cachedRemoteConfig != null) {
                return@withContext cachedRemoteConfig
            }

            var remoteConfig: RemoteConfig? = null
            fetchMutex.withLock {
                when {
                    // First use only records the environment, without fetching; the config then
                    // comes from the map or preferences below.
                    environment == null -> {
                        environment = currentEnvironment
                    }
                    // On a change, the old configs are dropped only if a fresh fetch for this
                    // client succeeds; if it fails, the old environment stays recorded and the
                    // next call tries again.
                    environment != environmentProvider.environment -> {
                        val config = fetchLocked(client)
                        if (config != null) {
                            errorReportingController.leaveBreadcrumb(
                                "Environment change from $environment to $currentEnvironment detected. Clearing cached RemoteConfigs. This should not run in production."
                            )
                            // Clears the stored configs of every client and re-stores only this
                            // one, so other clients have nothing cached until they are fetched
                            // again.
                            preferences.clearRemoteConfigs()
                            preferences.setRemoteConfig(client.clientIdentifier, config)
                            currentRemoteConfigs.clear()
                            currentRemoteConfigs[client.clientIdentifier] = config
                            environment = currentEnvironment
                        } else {
                            errorReportingController.leaveBreadcrumb(
                                "Environment change from $environment to $currentEnvironment but no new RemoteConfig could get fetched. Continuing with RemoteConfig of old environment. "
                            )
                        }
                    }
                }
                // After either branch, the map is checked first and then preferences; the result
                // is null if neither has this client.
                remoteConfig = currentRemoteConfigs[client.clientIdentifier]
                if (remoteConfig == null) {
                    remoteConfig = loadConfig(client.clientIdentifier)
                }
            }
            remoteConfig
        }

    /**
     * The fetched value is discarded; callers see a success only through the cache.
     */
    private suspend fun fetch(client: PlayerClient) {
        withContext(ioDispatcher) {
            fetchMutex.withLock {
                fetchLocked(client)
            }
        }
    }

    // Need to be called with lock fetchMutex acquired!
    private suspend fun fetchLocked(client: PlayerClient): RemoteConfig? {
        // Returns the new config after storing it, or null when the source returns null or throws.
        // Cancellation is the only error that propagates.
        @Suppress("TooGenericExceptionCaught")
        return try {
            safeLeaveBreadcrumb(
                "PlayerRemoteConfigController::fetchLocked start for $client",
                client
            )
            val newRemoteConfig = networkDataSource.fetch(client)
            if (newRemoteConfig == null) {
                safeLeaveBreadcrumb(
                    "PlayerRemoteConfigController::fetchLocked failed for $client",
                    client
                )
                null
            } else {
                storeConfig(client.clientIdentifier, newRemoteConfig)
                safeLeaveBreadcrumb(
                    "PlayerRemoteConfigController::fetchLocked complete for $client",
                    client
                )
                newRemoteConfig
            }
        } catch (e: CancellationException) {
            safeLeaveBreadcrumb(
                "PlayerRemoteConfigController::fetchLocked cancelled for $client",
                client
            )
            // Rethrown after the breadcrumb so the coroutine still ends as cancelled.
            throw e
        } catch (e: Throwable) {
            val errorMessage = "PlayerRemoteConfigController::fetchLocked exception for $client"
            // If reporting itself fails, both the message and the original error go to the error
            // log.
            try {
                errorReportingController.report(e, client, errorMessage)
            } catch (t: Throwable) {
                Timber.e(errorMessage)
                Timber.e(e)
            }
            null
        }
    }

    /**
     * Called from getRemoteConfigFor while fetchMutex is held; a preference hit is copied into the
     * map so later reads can take the fast path.
     */
    private suspend fun loadConfig(clientIdentifier: String): RemoteConfig? {
        return withContext(ioDispatcher) {
            preferences.getRemoteConfig(clientIdentifier)?.also {
                currentRemoteConfigs[clientIdentifier] = it
            }
        }
    }

    /**
     * Delegates directly to the network data source without touching the cache.
     */
    override fun getUrl(client: PlayerClient): String {
        return networkDataSource.getUrl(client)
    }

    /**
     * Prefetch the remote config indicated through RemoteConfig#Metrics.prefetchEnabled
     */
    fun prefetch(clients: List<PlayerClient>) {
        coroutineScope.launch {
            // Keeps only clients that already have a config whose metrics enable prefetch. Clients
            // with no cached config are skipped rather than fetched, though this check may itself
            // record or switch the environment.
            val clientsToPrefetch = clients.mapNotNull { client ->
                getRemoteConfigFor(client)?.metrics?.takeIf { it.isPrefetchEnabled }?.let { client }
            }

            if (clientsToPrefetch.isEmpty()) {
                // No clients to prefetch, return
                return@launch
            }
            // Prevent any fetch() calls, while prefetching
            fetchMutex.withLock {
                // Prefetch in parallel all clients
                launch {
                    // The parent coroutine holds fetchMutex for the whole batch, and each child
                    // calls fetchLocked concurrently under that one lock. join() waits for every
                    // child before the lock is released.
                    clientsToPrefetch.forEach { client ->
                        launch {
                            safeLeaveBreadcrumb(
                                "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig started.",
                                client
                            )
                            val config = fetchLocked(client)
                            if (config != null) {
                                safeLeaveBreadcrumb(
                                    "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig complete.",
                                    client
                                )
                            } else {
                                safeLeaveBreadcrumb(
                                    "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig failed.",
                                    client
                                )
                            }
                        }
                    }
                }.join()
                // The count is the number of clients attempted, including any whose fetch failed.
                Timber.d("PlayerRemoteConfigController::Prefetch of ${clientsToPrefetch.size} clients complete.")
            }
        }
    }
}
