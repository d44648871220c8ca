/*
 * Handles a session event in one of two ways, chosen by which constructor built the instance. Kind
 * 0 passes the event and its stored arguments on to SessionLive.runSessionResponse. Kind 1
 * finishes setting up a PlayerVelnodexController once its analytics session reports a state. The
 * five fields are untyped and their meaning depends on kind, so each branch of handle casts them
 * back to what its constructor stored. In kind 1 the Mutex must already be locked, since handle
 * unlocks it for every state except SHUTDOWN.
 */
package com.velnodex.admanagement

import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexPlaybackPolicyHandler
import de.cyletra.vp2gen.velnodex.model.VelnodexEventObserver

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.sync.Mutex

import timber.log.Timber

/**
 * Kind 0 forwards the event to SessionLive.runSessionResponse; kind 1 wires up a PlayerVelnodexController session
 * and releases its mutex.
 */
class VelnodexSessionInitializer : EventListener<Session> {
    /**
     * For kind 0, lock holds the primary URL and source the listener; for kind 1 they hold the
     * Mutex and the original Source.
     */
    val holder: Any
    val kind: Int
    val lock: Any
    val owner: Any
    val source: Any

    constructor(
        session: SessionLive,
        primaryUrl: String,
        listener: EventListener<Session>,
        target: SessionLive
    ) {
        this.kind = 0
        this.owner = session
        this.lock = primaryUrl
        this.source = listener
        this.holder = target
    }

    constructor(
        owner: PlayerVelnodexController,
        holder: Ref.ObjectRef<Source?>,
        lock: Mutex,
        source: Source
    ) {
        this.kind = 1
        this.owner = owner
        this.holder = holder
        this.lock = lock
        this.source = source
    }

    /**
     * Kind 0 passes a null event through unchanged, but kind 1 needs a non-null event and throws
     * NullPointerException without one.
     */
    override fun handle(event: Event<Session>?) {
        when (kind) {
            0 -> SessionLive.runSessionResponse(
                this.owner as SessionLive,
                this.lock as String,
                this.source as EventListener<Session>,
                this.holder as SessionLive,
                event
            )

            else -> {
                // Start observing any events from the analytics SDK.
                val session = event!!.payload as SessionLive
                val owner = this.owner as PlayerVelnodexController
                val lock = this.lock as Mutex

                when (session.sessionState) {
                    Session.SessionState.INITIALISED -> {
                        // Each INITIALISED event creates a fresh observer and replaces the
                        // controller's previous one.
                        owner.velnodexEventObserver =
                            VelnodexEventObserver(owner.errorReportingProvider)
                        session.addAnalyticObserver(owner.velnodexEventObserver)

                        // Without a handler on the controller, a new default policy handler is
                        // used.
                        session.setPlaybackPolicyHandler(
                            owner.policyHandler ?: PlayerVelnodexPlaybackPolicyHandler())

                        val url = session.playbackUrl
                        // A null or blank playback URL yields no source; otherwise the source is
                        // copied with that URL and marked as replaced by the session URL.
                        val newSource =
                            url?.let {
                                url.ifBlank {
                                    null
                                }?.let { (source as Source).copy(url = it, isVelnodexReplacedUrl = true) }
                            }
                        // currentSession changes only when a new source exists; with no URL the
                        // previous pair stays.
                        newSource?.let { it to session }?.also { owner.currentSession = it }

                        val holder = this.holder as Ref.ObjectRef<Source?>
                        // The holder is written even when the value is null, so a missing URL
                        // overwrites any earlier source.
                        holder.element = newSource

                        val msg =
                            "Velnodex analytics session initialised new content url: ${newSource?.url} hashcode ${holder.element?.hashCode()}"
                        owner.log(msg)

                        // Unlocking after the holder is written means code waiting on the Mutex
                        // sees the resolved source.
                        lock.unlock()
                    }

                    // A session without analytics counts as failure: the session is shut down after
                    // unlocking.
                    Session.SessionState.NO_ANALYTICS -> {
                        val msg =
                            "No analytics session created, result code: ${session.resultCode}"
                        owner.log(msg)
                        lock.unlock()
                        // The Mutex is released before shutdown, so a failing shutdown cannot
                        // leave it locked.
                        session.shutdown()
                    }

                    // SHUTDOWN only logs and does not unlock, so anything still waiting stays
                    // blocked.
                    Session.SessionState.SHUTDOWN -> owner.log("SessionState.SHUTDOWN")

                    else -> {
                        val msg =
                            "Failed to initialise analytics session, result code: ${session.resultCode}"
                        // Unlike the other branches, this state is also logged as an error through
                        // Timber.
                        Timber.e(msg)
                        owner.log(msg)
                        lock.unlock()
                        session.shutdown()
                    }
                }
            }
        }
    }
}
