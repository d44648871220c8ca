/*
 * Keeps at most one live ad session and one player adapter at a time, and guards both with a
 * single mutex. createVelnodexSession builds a SessionLive on the IO dispatcher and waits on a
 * second, pre-locked mutex until the initializer callback hands back a source. attachPlayer builds
 * an adapter, binds it to the stored session when the sources match, and registers it as an
 * ExoPlayer listener on the main dispatcher. detachPlayer removes that adapter by its hash-code
 * handle and, on success, tears down the session; reset tears down both without a handle. All four
 * public suspending methods take attachMutex, so these calls run one at a time, and the *Locked
 * helpers expect the lock to be held already.
 */
package de.cyletra.vp2gen.velnodex

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.velnodex.admanagement.Constant
import com.velnodex.admanagement.Session
import com.velnodex.admanagement.SessionLive
import com.velnodex.admanagement.VelnodexSessionInitializer
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.extension.toContentType
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexAdapterLive
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexException
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexPlaybackPolicyHandler
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexUnsupportedStreamTypeException
import de.cyletra.vp2gen.velnodex.model.VelnodexEventObserver
import de.cyletra.vp2gen.velnodex.usecase.PlayerVelnodexAppendPathParameterUseCase
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The [PlayerVelnodexController] class creates Velnodex live sessions for sources and attaches
 * a [PlayerVelnodexAdapterLive] to the ExoPlayer instance, detaching and resetting them when needed.
 *
 * @param errorReportingProvider An [PlayerErrorReportingProvider] instance used for error monitoring and reporting.
 * @param coroutineScope [CoroutineScope] to be used for running coroutines.
 * @param policyHandler An optional [PlayerVelnodexPlaybackPolicyHandler].
 * @param urlParameterBuilder An [PlayerVelnodexAppendPathParameterUseCase] instance used for URL parameter handling.
 * @param ioDispatcher [CoroutineDispatcher] used for session creation.
 * @param mainDispatcher [CoroutineDispatcher] used for player listener changes.
 */
class PlayerVelnodexController(
    @JvmField val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    @JvmField val policyHandler: PlayerVelnodexPlaybackPolicyHandler? = null,
    private val urlParameterBuilder: PlayerVelnodexAppendPathParameterUseCase = PlayerVelnodexAppendPathParameterUseCase(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    /**
     * Pairs a session with the source it was made for. attachPlayer reads it and resetLocked
     * clears it; nothing in this class assigns a non-null value.
     */
    @JvmField
    var currentSession: Pair<Source, SessionLive?>? = null
    /**
     * The adapter now registered on a player. Its hashCode is the handle that attachPlayer returns
     * and that detachPlayerLocked compares against.
     */
    private var currentAdapter: PlayerVelnodexAdapterLive? = null
    @JvmField
    var velnodexEventObserver: VelnodexEventObserver? = null

    /**
     * The Koin lookup is lazy, so it runs on the first attach rather than at construction.
     */
    private val videoConfigProvider by lazy { PlayerCoreKoinContext.koin.get<PlayerVideoConfigProvider>() }

    /**
     * Kotlin's Mutex is not reentrant, so code already inside withLock must call the *Locked
     * helpers and never the public methods.
     */
    private val attachMutex = Mutex()

    /**
     * Attaches a new live adapter to [player], detaching the current adapter first.
     * The content type is taken from the selected source of the current playlist item.
     * Throws [PlayerVelnodexUnsupportedStreamTypeException] for stream types that are not live.
     *
     * @return the handle of the new adapter.
     */
    suspend fun attachPlayer(player: ExoPlayer, source: Source): Int {
        attachMutex.withLock {

            log("attachPlayer withLock player: ${player.hashCode()} ")

            // Passing the old adapter's own hashCode always satisfies the handle check. Unlike
            // detachPlayer, this path leaves the session running so the new adapter can reuse it.
            currentAdapter?.let {
                detachPlayerLocked(player, it.hashCode())
            }

            // A missing video config counts as VOD and so throws. Only the live types go on to
            // read the current playlist item.
            val playerFormat = when (val streamType = videoConfigProvider.getVideoConfig()?.type ?: StreamType.VOD) {
                StreamType.LIVE_EVENT,
                StreamType.FAST,
                StreamType.LIVE_STREAM,
                -> videoConfigProvider.getCurrentPlaylistItem()

                // These types throw after the previous adapter has already been detached, so a
                // failed attach leaves no adapter on the player.
                StreamType.AUDIO,
                StreamType.VOD,
                StreamType.AD_ONLY,
                StreamType.PODCAST,
                StreamType.AUDIOBOOK,
                StreamType.RADIO,
                StreamType.TTS,
                -> throw PlayerVelnodexUnsupportedStreamTypeException(streamType)
            }?.selectedManifest?.selectedSource?.url?.let { Uri.parse(it) }?.toContentType() ?: 0

            // contentType is 0 when any link in the chain is null. For example, a live stream
            // whose selected source has no URL gives 0.
            val newVelnoDexAdapter = PlayerVelnodexAdapterLive(
                contentType = playerFormat,
                errorReportingProvider = errorReportingProvider,
                coroutineScope = coroutineScope,
            ).also { currentAdapter = it }

            // The session is bound only when it was created for this same source. Otherwise the
            // adapter gets no playback event listener.
            currentSession?.let { ( sourceOfSession, session ) ->
                if (sourceOfSession == source) {
                    if (session != null) {
                        newVelnoDexAdapter.setPlaybackEventListener(session)
                    }
                }
            }

            // Listener changes run on mainDispatcher because ExoPlayer must be accessed from its
            // application thread.
            withContext(mainDispatcher) {
                player.addListener(newVelnoDexAdapter)
            }
            newVelnoDexAdapter.setVideoPlayer(player)
            // Callers keep this value and pass it back to detachPlayer.
            val adapterHandle = newVelnoDexAdapter.hashCode()

            log("attachPlayer ended velnoDexAdapterHashCode: $adapterHandle player: ${player.hashCode()} ")

            return adapterHandle
        }
    }

    /**
     * Creates a new Velnodex live session for the given source.
     * Returns the source of the session, or the given source if no session could be created.
     */
    @Suppress("ThrowsCount")
    suspend fun createVelnodexSession(source: Source): Source {
        // The whole session setup runs on ioDispatcher, including the wait for the callback.
        return withContext(ioDispatcher) {
            var newSource = source
            log("Initialise Velnodex analytics")
            // A blank URL returns before the lock is taken, without trying to create a session and
            // without reporting an error.
            if (source.url.isBlank()) return@withContext source
            attachMutex.withLock {
                log("Initialise Velnodex analytics withLock")
                // Held locked until the session callback unlocks it
                val unlockMutex = Mutex(true)
                val properties = Session.SessionProperties()
                properties.setUserAgent(Constant.USER_AGENT)
                // This setter is called on the SessionProperties class rather than on the
                // properties instance, and Int.MAX_VALUE sets every non-sign bit.
                Session.SessionProperties.setDebugFlags(Int.MAX_VALUE)

                // A mutable box for the initializer to fill with the resulting source, read after
                // the callback signals.
                val newSourceResult: Ref.ObjectRef<Source?> = Ref.ObjectRef()

                SessionLive.create(
                    urlParameterBuilder.fillVelnodexPathParameters(
                        source.url,
                    ),
                    properties,
                    VelnodexSessionInitializer(
                        this@PlayerVelnodexController,
                        newSourceResult,
                        unlockMutex,
                        source,
                    ),
                )
                // Suspends until the initializer unlocks unlockMutex, so the result is read only
                // after the callback has run. attachMutex stays held during this wait, so attach,
                // detach and reset wait as well.
                unlockMutex.withLock {
                    // A null result is reported, and the caller then gets the original source
                    // back.
                    if (newSourceResult.element == null) {
                        errorReportingProvider.report(
                            PlayerVelnodexException("Velnodex failed to create new session. newSource is null. Using source without SSAI session as fallback."),
                        )
                    }
                    newSourceResult.element?.let {
                        newSource = it
                    }
                }
            }

            return@withContext newSource
        }
    }

    /**
     * Returns false when there is no adapter or the handle is stale, such as a handle from an
     * adapter that a later attach has already replaced. The session is not touched here.
     */
    private suspend fun detachPlayerLocked(player: ExoPlayer, handle: Int): Boolean {
        log("detachPlayerLocked player: ${player.hashCode()} handle: $handle")

        val adapter = currentAdapter
        if (adapter == null || handle != adapter.hashCode()) {
            return false
        }

        log("detaching player: ${player.hashCode()} handle: $handle")

        withContext(mainDispatcher) {
            player.removeListener(adapter)
        }
        adapter.release()

        currentAdapter = null

        return true
    }

    /**
     * The caller must hold attachMutex. The early return makes repeated resets cheap.
     */
    private fun resetLocked() {
        log("reset withLock")
        val session = currentSession
        val adapter = currentAdapter
        if (session == null && adapter == null) {
            return
        }

        // If any step throws, the steps after it are skipped, so for example currentSession can
        // stay set when shutdown fails. Cancellation is rethrown so coroutine cancellation still
        // propagates; every other error is reported.
        runCatching {
            session?.second?.removeAnalyticObserver(velnodexEventObserver)
            session?.second?.shutdown()
            log("Session of source ${currentSession?.first?.hashCode() ?: 0} shut down.")
            currentSession = null

            currentAdapter?.release()
            currentAdapter = null
        }.onFailure {
            if (it is CancellationException) throw it
            errorReportingProvider.report(it)
        }
    }

    /**
     * Breadcrumbs carry the class prefix so they can be told apart in error reports.
     */
    fun log(message: String) {
        errorReportingProvider.leaveBreadcrumb("PlayerVelnodexController::$message")
    }

    /**
     * The handle must be one that attachPlayer returned.
     */
    suspend fun detachPlayer(player: ExoPlayer, handle: Int): Boolean {
        log("detachPlayer player: ${player.hashCode()} handle: $handle")

        attachMutex.withLock {
            if (currentAdapter == null) {
                log("Nothing to detach")
                return@detachPlayer false
            }

            val detached = detachPlayerLocked(player, handle)

            // A successful detach also shuts down the session, so a later attach finds no session
            // to bind until one is stored again.
            return if (detached) {
                resetLocked()

                true
            } else {
                false
            }
        }
    }

    /**
     * Takes the lock itself, so it must not be called from inside another attachMutex block.
     */
    suspend fun reset() {
        attachMutex.withLock {
            resetLocked()
        }
    }
}
