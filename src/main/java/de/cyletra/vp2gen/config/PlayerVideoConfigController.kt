package de.cyletra.vp2gen.config

import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.model.usecase.PlayerPreparePlaylistUseCase
import de.cyletra.vp2gen.config.model.usecase.PlaylistValidationUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.exception.PlayerVideoConfigException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("TooManyFunctions")
class PlayerVideoConfigController(
    internal val preferences: PlayerPreferences,
    private val playerConfigProvider: PlayerConfigProvider,
    internal val preparePlaylistUseCase: PlayerPreparePlaylistUseCase,
    private val selectedManifestFactory: SelectedManifestTransformed.SelectedManifestFactory,
    private val playlistValidationUseCase: PlaylistValidationUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerVideoConfigProvider, PlayerCoreContextAwareKoinComponent {

    /**
     * Null until loaded from preferences or set; accessed under mutex by every Locked function.
     */
    internal var currentPlaylist: List<PlayerPlayListItem>? = null
    private var currentPlaylistIndex: Int? = null

    /**
     * Resolved from the Koin root scope on first use, only when a fallback switch is requested.
     */
    private val controlsApi: PlayerControlsApi by lazy {
        PlayerCoreKoinContext.getKoin().scopeRegistry.rootScope.get()
    }
    /**
     * Hold 0 and an empty list until the playlist is first loaded or set.
     */
    private val currentPlaylistIndexMutableFlow by lazy { MutableStateFlow(0) }
    private val currentPlaylistMutableFlow by lazy { MutableStateFlow<List<VideoConfig>>(emptyList()) }
    internal val mutex = Mutex()

    private val currentPlaylistIndexStateFlow: StateFlow<Int> = currentPlaylistIndexMutableFlow

    /**
     * Must be called with mutex held; Mutex is not reentrant, so calling a public method such as
     * getCurrentPlaylistItem from here would suspend forever. Loads the index from preferences on
     * first use and returns 0 for a stored index outside the playlist.
     */
    internal suspend fun getCurrentPlaylistIndexLocked(): Int {
        if (currentPlaylistIndex == null) {
            currentPlaylistIndex = preferences.getPlaylistIndex()
            updateFlowLocked()
        }
        val index = currentPlaylistIndex ?: return 0

        val maxLength = getPlaylistLocked().size
        return if (index < maxLength && index >= 0) {
            index
        } else {
            0
        }
    }

    /**
     * Must be called with mutex held. Restores the playlist from preferences once, rebuilding each
     * selected manifest, then serves the cache. Throws PlayerPlaylistInitialisationException when
     * nothing is stored.
     */
    internal suspend fun getPlaylistLocked(): List<PlayerPlayListItem> {
        currentPlaylist?.let { return it }
        return preferences.getPlaylist()
            ?.map { item: PlayerPlayListItem ->
                item.selectedManifest?.let { manifest: SelectedManifest ->
                    item.copy(
                        selectedManifest = selectedManifestFactory.recreateSelectedManifest(
                            manifest,
                            item.videoConfig,
                        ),
                    )
                } ?: item
            }?.also { playlistItems: List<PlayerPlayListItem> ->
                currentPlaylist = playlistItems
                updateFlowLocked()
            }
            ?: throw PlayerVideoConfigException.PlayerPlaylistInitialisationException
    }

    /**
     * Validation runs before anything is cached, so a throwing validator leaves cache, preferences
     * and flows unchanged. The cache is set first so updateFlowLocked publishes the new state.
     */
    internal suspend fun setPlaylistLocked(playlistItems: List<PlayerPlayListItem>, index: Int) {
        Timber.d("PlayerVideoConfigController.setPlaylistLocked")
        val validatedPlaylist = playlistValidationUseCase.validatePlaylist(playlistItems)

        currentPlaylistIndex = index
        currentPlaylist = validatedPlaylist
        preferences.setPlaylist(validatedPlaylist)
        preferences.setPlaylistIndex(index)
        updateFlowLocked()
    }

    internal fun updateFlowLocked() {
        val list = currentPlaylist ?: return
        val index = currentPlaylistIndex ?: return
        // && binds tighter than ||, so an out-of-range index is skipped only for a non-empty list;
        // an empty list is published with whatever index is cached, e.g. index 0 with no items.
        if (index < 0 || index >= list.size && list.isNotEmpty()) {
            return
        }

        // The comparison keeps the log line from firing when the value is unchanged.
        if (index != currentPlaylistIndexMutableFlow.value) {
            Timber.d("updateFlow index $index")
            currentPlaylistIndexMutableFlow.value = index
        }

        val newPlaylist = list.map { it.videoConfig }
        if (newPlaylist != currentPlaylistMutableFlow.value) {
            Timber.d("updateFlow playlist ${newPlaylist.size}")
            currentPlaylistMutableFlow.value = newPlaylist
        }
    }

    override suspend fun addToPlaylist(
        videoConfig: VideoConfig,
        indexOfItem: Int?,
    ): PlayerPlayListItem? {
        // Preference reads and writes run on ioDispatcher.
        return withContext(ioDispatcher) {
            mutex.withLock {
                val playlist = getPlaylistLocked().toMutableList()
                val newItem = preparePlaylistUseCase.preparePlaylist(listOf(videoConfig), 0).first.firstOrNull()
                    ?: return@withLock null
                val currentIndex = getCurrentPlaylistIndexLocked()

                // without a given index the item is appended
                val insertIndex = indexOfItem ?: playlist.size
                // Inserting at playlist.size is allowed and appends.
                if (insertIndex < 0 || insertIndex > playlist.size) {
                    throw PlayerVideoConfigException.PlayerPlaylistIndexOutOfBoundsException(
                        insertIndex,
                        playlist.size,
                    )
                }

                playlist.add(insertIndex, newItem)

                // the current item moves one position when an item is inserted before it
                val newIndex = if (insertIndex <= currentIndex && playlist.size > 1) {
                    currentIndex + 1
                } else {
                    currentIndex
                }

                setPlaylistLocked(playlist, newIndex)
                newItem
            }
        }
    }

    override suspend fun getCurrentLicenseServer(): LicenseServer? {
        return withContext(ioDispatcher) {
            getCurrentPlaylistItem()?.currentLicenseServer
        }
    }

    /**
     * Returns the original index (in the external/original playlist)
     */
    override suspend fun getCurrentMediaItemIndex(): Int {
        // Read before taking the lock; offline playback reports the playlist index directly.
        val playerConfig = playerConfigProvider.getPlayerConfig()

        mutex.withLock {
            val currentIndex = getCurrentPlaylistIndexLocked()

            if (playerConfig.isOffline) {
                return currentIndex
            }

            // Each item counts as one position, so this yields the current index, capped at the
            // playlist size.
            var index = 0
            getPlaylistLocked().forEachIndexed { i, _ ->
                if (i >= currentIndex) {
                    return index
                }
                index++
            }
            return index
        }
    }

    override suspend fun getCurrentPlaylistIndex(): Int =
        mutex.withLock {
            getCurrentPlaylistIndexLocked()
        }

    override val currentPlaylistIndexFlow: StateFlow<Int> get() = currentPlaylistIndexStateFlow

    override suspend fun getCurrentPlaylistItem(): PlayerPlayListItem? =
        mutex.withLock {
            getCurrentPlaylistItemLocked()
        }

    private suspend fun getCurrentPlaylistItemLocked(): PlayerPlayListItem? {
        val playlist = getPlaylistLocked()
        val index = getCurrentPlaylistIndexLocked()

        // With an empty playlist there is no current item, whatever the stored index.
        if (playlist.isEmpty()) {
            return null
        }
        if (index >= playlist.size) {
            return playlist.last()
        }
        return playlist[index]
    }

    override val currentPlaylistItemFlow: Flow<VideoConfig?> get() {
        // Emits whenever either flow changes, so an index update and a list update arrive as
        // separate emissions; an index beyond the list yields null.
        return currentPlaylistIndexMutableFlow.combine(currentPlaylistMutableFlow) { index, videoConfigs ->
            videoConfigs.getOrNull(index)
        }
    }

    override suspend fun getCurrentSource(): String? =
        getCurrentPlaylistItem()?.selectedManifest?.url

    override suspend fun getMediaItemIndex(itemIndex: Int): Int {
        var itemIndexTemp = 0
        var indexTemp = 0

        // Returns itemIndex capped at the playlist size: with 3 items, 5 gives 3; a negative value
        // gives 0.
        getPlaylist().forEach { _ ->
            if (itemIndexTemp >= itemIndex) {
                return indexTemp
            }
            indexTemp++
            itemIndexTemp++
        }

        return indexTemp
    }

    override suspend fun getPlaylist(): List<PlayerPlayListItem> {
        mutex.withLock {
            return getPlaylistLocked()
        }
    }

    override val playlistFlow: Flow<List<VideoConfig>> get() = currentPlaylistMutableFlow

    /**
     * A negative position counts back from the end of the item: duration 120 s and -5000 ms give
     * 115000 ms. Without the item or its meta the negative value is returned as is.
     */
    override suspend fun getSeekPosition(itemIndex: Int, positionMs: Long): Long {
        if (positionMs >= 0) {
            return positionMs
        }

        var offset = 0L

        getPlaylist().map { it.videoConfig }
            .getOrNull(itemIndex)?.let { videoConfig ->
                videoConfig.meta?.let { meta ->
                    // duration is given in seconds
                    offset += meta.duration * 1000
                }
            }

        return positionMs + offset
    }

    override suspend fun getSelectedLicenseServers(): SelectedLicenseServer? {
        return getCurrentPlaylistItem()?.selectedLicenseServer
    }

    override suspend fun getSelectedManifest(): SelectedManifest? {
        return getCurrentPlaylistItem()?.selectedManifest
    }

    override suspend fun getVideoConfig(): VideoConfig? {
        return withContext(ioDispatcher) {
            mutex.withLock {
                val playlist = getPlaylistLocked()
                if (playlist.isEmpty()) {
                    return@withContext null
                }
                val index = getCurrentPlaylistIndexLocked()

                if (index >= playlist.size) {
                    return@withContext playlist.lastOrNull()?.videoConfig
                }

                return@withContext playlist[index].videoConfig
            }
        }
    }

    override suspend fun hasSwitchedToSd(): Boolean? {
        val currentPlaylistItem = getCurrentPlaylistItem() ?: return null

        // True only when the item has an hdManifest and its selected manifest is flagged SD.
        val hasSd = currentPlaylistItem.videoConfig.hdManifest != null
        return hasSd && currentPlaylistItem.selectedManifest?.isSd == true
    }

    override suspend fun removeFromPlaylist(index: Int) {
        return mutex.withLock {
            withContext(ioDispatcher) {
                val currentIndex = getCurrentPlaylistIndexLocked()

                val modifiedPlaylist = getPlaylistLocked().toMutableList()
                val size = modifiedPlaylist.size

                if (index < 0 || index >= size) {
                    throw PlayerVideoConfigException.PlayerPlaylistIndexOutOfBoundsException(index, size)
                }

                modifiedPlaylist.removeAt(index)

                // Example: [A,B,C] with current 2, removing 0 gives [B,C] and current 1. Removing
                // the last remaining item leaves an empty list with index 0.
                val newIndex = if (index < currentIndex) {
                    // the current item will move one position, so we must update its index
                    currentIndex - 1
                } else if (index == currentIndex) {
                    // Current item was removed -> start from the first item
                    0
                } else {
                    currentIndex
                }

                setPlaylistLocked(modifiedPlaylist, newIndex)
            }
        }
    }

    override suspend fun setCurrentPlayingIndex(id: String): Boolean {
        return mutex.withLock {
            val currentIndex = getCurrentPlaylistIndexLocked()
            val newIndex = getPlayListIndexByIdLocked(id)

            if (newIndex == -1) {
                val playlistIds = getPlaylistLocked().map { it.id }.toList()

                throw IllegalArgumentException(
                    "No playlist item with given id (${id}) found. $playlistIds",
                )
            }

            // Returns false without persisting when the item is already current; an unknown id
            // throws IllegalArgumentException instead.
            if (currentIndex == newIndex) {
                return false
            }

            val playlist = getPlaylistLocked()

            if (newIndex >= playlist.size || newIndex < 0) {
                throw IndexOutOfBoundsException(
                    "Playlist contains only ${playlist.size} " +
                        "items but index was $newIndex.",
                )
            }

            if (currentPlaylistIndex != newIndex) {
                currentPlaylistIndex = newIndex
                preferences.setPlaylistIndex(newIndex)
                updateFlowLocked()
            }

            true
        }
    }

    /**
     * Returns the first item with a matching id, or -1 when none matches.
     */
    private suspend fun getPlayListIndexByIdLocked(id: String): Int {
        getPlaylistLocked().forEachIndexed { index, item ->
            if (item.id == id) {
                return index
            }
        }
        return -1
    }

    override suspend fun setPlaylist(playlist: List<VideoConfig>, currentItemIndex: Int) {
        mutex.withLock {
            return@withLock withContext(ioDispatcher) {
                preparePlaylistUseCase.preparePlaylist(playlist, currentItemIndex).let { (items, index) -> setPlaylistLocked(items, index) }
            }
        }
    }

    override suspend fun switchToFallbackStream(): Boolean {
        return mutex.withLock {
            // Checked under the lock so no switch can be stored between this check and the
            // playlist update.
            if (controlsApi.isPlayingAd()) {
                // Never change the source while playing an ad
                return@withLock false
            }

            return@withLock withContext(ioDispatcher) {
                val configItem = getCurrentPlaylistItemLocked() ?: return@withContext false
                val activeId = configItem.id ?: return@withContext false
                var hasSwitched = false

                // Every item carrying the active id is rebuilt; hasSwitched reflects the last such
                // item. A current item without an id never switches.
                val modified = getPlaylistLocked().map { item ->
                    if (item.id == activeId) {
                        val currentManifest = item.selectedManifest
                        val manifest = currentManifest?.manifest
                        if (currentManifest == null || manifest == null) {
                            Timber.e("::switchToFallbackStream but no manifest available")
                            hasSwitched = false
                            return@map item
                        }

                        // Switched down the fallback chain to next source
                        val toIndex = currentManifest.selectedSourceIndex + 1
                        // End of chain is reached when the next index equals the number of
                        // sources; the playlist then stays unchanged and false is returned.
                        if (manifest.sources.size <= toIndex) {
                            Timber.i("::switchToFallbackStream but already on end of fallback chain.")
                            hasSwitched = false
                            return@map item
                        }

                        hasSwitched = true

                        Timber.d("::switchToFallbackStream switching to stream with index $toIndex")
                        item.copy(
                            selectedManifest = selectedManifestFactory.createSelectedManifest(
                                manifest = manifest,
                                videoConfig = item.videoConfig,
                                selectedSourceIndex = toIndex,
                            ),
                        )
                    } else {
                        item
                    }
                }

                if (!hasSwitched) {
                    return@withContext false
                }

                setPlaylistLocked(
                    playlistItems = modified,
                    index = getCurrentPlaylistIndexLocked(),
                )

                return@withContext hasSwitched
            }
        }
    }

    override suspend fun switchToSD(): Boolean {
        return mutex.withLock {
            withContext(ioDispatcher) {
                var hasSwitched = false

                // Applies to every item with an SD manifest, not only the current one. An item is
                // replaced when nothing is selected, the selection is not flagged SD, or it is a
                // different manifest than sdManifest.
                val modified = getPlaylistLocked().map { item ->
                    val hlsSD = item.videoConfig.sdManifest
                    val currentManifest = item.selectedManifest
                    if (hlsSD != null &&
                        (currentManifest == null || !currentManifest.isSd || currentManifest.manifest != hlsSD)
                    ) {
                        hasSwitched = true
                        item.copy(
                            selectedManifest = selectedManifestFactory.createSelectedManifest(
                                manifest = hlsSD,
                                videoConfig = item.videoConfig,
                            ),
                        )
                    } else {
                        // no SD manifest or current manifest is SD already
                        item
                    }
                }

                if (!hasSwitched) {
                    return@withContext false
                }

                setPlaylistLocked(
                    playlistItems = modified,
                    index = getCurrentPlaylistIndexLocked(),
                )

                return@withContext true
            }
        }
    }

    /**
     * Reads the caches without the lock and without loading from preferences, so it returns null
     * until the playlist and index have been loaded.
     */
    internal fun getCurrentVideoConfig(): VideoConfig? {
        val index = currentPlaylistIndex ?: return null
        val playlist = currentPlaylist ?: return null
        return playlist.getOrNull(index)?.videoConfig
    }

    override suspend fun updateMeta(meta: Meta, playlistItemIndex: Int) {
        mutex.withLock {
            return@withLock withContext(ioDispatcher) {
                val playlist = getPlaylistLocked().toMutableList()
                // An index outside the playlist is ignored; a valid one is revalidated and
                // persisted along with the whole playlist.
                val item = playlist.getOrNull(playlistItemIndex) ?: return@withContext
                playlist[playlistItemIndex] = item.copy(videoConfig = item.videoConfig.copy(meta = meta))
                setPlaylistLocked(playlist, getCurrentPlaylistIndexLocked())
            }
        }
    }
}
