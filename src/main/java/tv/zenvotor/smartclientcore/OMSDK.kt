/*
 * Links an ad slot's playback to Open Measurement verification. The class activates the library
 * and creates its partner on construction, then builds one ad session with its event publishers
 * for the current ad, and then forwards player events as measurement signals. setupSession must
 * succeed before startSession runs or any callback from setupListeners fires, because both use the
 * late-initialized session and event objects. stopSession finishes the session and detaches every
 * stored listener. The pause flag, the last volume and the listener map are shared by the
 * callbacks registered on the AdSlotAPI.
 */
package tv.zenvotor.smartclientcore

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.iab.omid.library.smartcliptv.Omid
import com.iab.omid.library.smartcliptv.adsession.AdEvents
import com.iab.omid.library.smartcliptv.adsession.AdSession
import com.iab.omid.library.smartcliptv.adsession.AdSessionConfiguration
import com.iab.omid.library.smartcliptv.adsession.AdSessionContext
import com.iab.omid.library.smartcliptv.adsession.CreativeType
import com.iab.omid.library.smartcliptv.adsession.ImpressionType
import com.iab.omid.library.smartcliptv.adsession.Owner
import com.iab.omid.library.smartcliptv.adsession.Partner
import com.iab.omid.library.smartcliptv.adsession.VerificationScriptResource
import com.iab.omid.library.smartcliptv.adsession.media.InteractionType
import com.iab.omid.library.smartcliptv.adsession.media.MediaEvents
import com.iab.omid.library.smartcliptv.adsession.media.Position
import com.iab.omid.library.smartcliptv.adsession.media.VastProperties

import java.util.ConcurrentModificationException

import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.utils.ApplicationProvider

/**
 * Provides methods that allow to work with OMSDK and verification metrics
 */
internal class OMSDK {
    /**
     * Assigned only by setupSession; any read before that throws
     * UninitializedPropertyAccessException, which is why stopSession checks isInitialized.
     */
    internal lateinit var adSession: AdSession
    internal lateinit var adEvents: AdEvents
    internal lateinit var mediaEvents: MediaEvents
    /**
     * Set once in init and reused for every session context this instance creates.
     */
    internal var partner: Partner

    /**
     * Set by a pause event so that the next playing event can report a resume.
     */
    private var wasPaused = false
    /**
     * Holds one entry per event, so a later registration for the same event replaces the earlier
     * entry and only that later one is removed in stopSession.
     */
    private val eventListenerIndices = mutableMapOf<EVENT, EventListener<AdEvent>>()
    /**
     * Starts at -1.0, which matches neither mute-transition branch, so the first volume change
     * reports the raw facade volume.
     */
    private var storedVolume = -1.0

    internal val jsServiceContent: String
        get() = JSServiceContent.toString()

    /**
     * Version of the OMSDK library included.
     */
    val version: String
        get() = Omid.getVersion()

    /**
     * Registers the block on the API and records the returned handle under its event so
     * stopSession can unregister it.
     */
    private fun addApiEventListener(
        api: AdSlotAPI,
        event: EVENT,
        block: (event: AdEvent) -> Unit
    ) {
        // only messages of level JS are logged
        val level = LOG_LEVEL.LIBRARY
        if (coreDebug && level == LOG_LEVEL.JS) {
            Log.d("OMSDK", "OMSDK adding listener $event")
        }
        val index = api.addEventListener(event, block)

        eventListenerIndices[event] = index
    }

    /**
     * Lets callers avoid touching mediaEvents before setupSession has assigned it.
     */
    internal fun isMediaEventsInitialized(): Boolean = this::mediaEvents.isInitialized

    /**
     * Each callback reads the session objects only when its event fires, so registering before
     * setupSession is harmless but firing before it throws.
     */
    internal fun setupListeners(api: AdSlotAPI, facade: FacadeBase, currentAd: PublicAd) {
        addApiEventListener(api, EVENT.ON_AD_FIRST_QUARTILE) {
            mediaEvents.firstQuartile()
        }
        addApiEventListener(api, EVENT.ON_AD_MID_POINT) {
            mediaEvents.midpoint()
        }
        addApiEventListener(api, EVENT.ON_AD_THIRD_QUARTILE) {
            mediaEvents.thirdQuartile()
        }
        addApiEventListener(api, EVENT.ON_AD_FINISHED) {
            mediaEvents.complete()
        }
        addApiEventListener(api, EVENT.ON_AD_PAUSED) {
            wasPaused = true
            mediaEvents.pause()
        }
        // No resume is sent on the first playing event, only after a pause; the flag is cleared
        // either way.
        addApiEventListener(api, EVENT.ON_AD_PLAYING) {
            if (wasPaused) {
                mediaEvents.resume()
            }
            wasPaused = false
        }
        // Mute transitions are reported as whole values: stored 0.0 and new 0.4 sends 1.0, stored
        // 0.5 and new 0.0 sends 0.0, and stored 0.5 and new 0.3 sends 0.3.
        addApiEventListener(api, EVENT.ON_AD_VOLUME_CHANGED) {
            if (storedVolume == 0.0 && facade.getVolume() > 0.0) {
                mediaEvents.volumeChange(1.0f)
            }
            else if (storedVolume > 0.0 && facade.getVolume() <= 0.0) {
                mediaEvents.volumeChange(0.0f)
            }
            else {
                mediaEvents.volumeChange(facade.getVolume().toFloat())
            }
            storedVolume = facade.getVolume()
        }
        addApiEventListener(api, EVENT.ON_AD_SKIPPED) {
            mediaEvents.skipped()
        }
        // Re-syncs obstructions on each creative view by clearing them and adding the facade's
        // current list.
        addApiEventListener(api, EVENT.ON_AD_CREATIVE_VIEW) {
            val overlays = facade.getFriendlyObstructions()
            adSession.removeAllFriendlyObstructions()
            // A failing addition is logged and skipped, so the remaining overlays are still added.
            overlays.forEach { overlay ->
                runCatching {
                    adSession.addFriendlyObstruction(overlay.friendlyObstruction, overlay.purpose, null)
                }.onFailure {
                    if (coreDebug) {
                        Log.d("OMSDK", "OMSDK: addFriendlyObstruction failed with ${it.message}")
                    }
                }
            }
        }
        // Impression timing follows the player's impression event rather than session start.
        addApiEventListener(api, EVENT.ON_AD_IMPRESSION) {
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK: ON_AD_IMPRESSION, sending impression")
            }
            adEvents.impressionOccurred()
        }
        // A click is reported as an accepted invitation on the media events.
        addApiEventListener(api, EVENT.ON_AD_CLICKED) {
            mediaEvents.adUserInteraction(InteractionType.INVITATION_ACCEPTED)
        }
    }

    /**
     * Any failure inside, including a null from a factory turned into IllegalStateException by
     * checkNotNull, is returned as a failed Result instead of being thrown.
     */
    internal fun setupSession(
        facade: FacadeBase,
        verificationScriptResources: List<VerificationScriptResource>,
        currentAd: PublicAd
    ): Result<Unit> {
        return runCatching {
            // The context, the configuration and the session are built in a nested chain so that
            // each step only runs when the previous one returned non-null.
            adSession = checkNotNull(AdSessionContext.createNativeAdSessionContext(
                partner,
                jsServiceContent,
                verificationScriptResources,
                null,
                null
            )) { "could not create AdSessionContext" }.let { adSessionContext ->
                val level = LOG_LEVEL.LIBRARY
                if (coreDebug && level == LOG_LEVEL.JS) {
                    Log.d("OMSDK", "OMSDK created session context")
                }

                checkNotNull(
                    AdSessionConfiguration.createAdSessionConfiguration(
                    when (currentAd.type) {
                        AdType.AUDIO -> {
                            CreativeType.AUDIO
                        }
                        else -> {
                            CreativeType.VIDEO
                        }
                    },
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false)
                ) { "OMSDK failed to create AdSessionConfiguration" }.let { adSessionConfiguration ->
                    if (coreDebug && level == LOG_LEVEL.JS) {
                        Log.d("OMSDK", "OMSDK created adSessionConfiguration")
                    }
                    checkNotNull(AdSession.createAdSession(adSessionConfiguration, adSessionContext)) {
                        "OMSDK failed to create AdSession"
                    }
                }
            }
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK created the Ad Session ${adSession.getAdSessionId()}")
            }
            // Both event publishers need the newly assigned session, so they must come after it.
            adEvents = checkNotNull(AdEvents.createAdEvents(adSession)) { "OMSDK failed to create AdEvents" }
            mediaEvents = checkNotNull(MediaEvents.createMediaEvents(adSession)) { "OMSDK failed to create MediaEvents" }
            // The player view is the measured element.
            adSession.registerAdView(facade.getPlayerElement())
        }
    }

    /**
     * The outer Result fails if start, the obstruction setup or loaded throws; the inner Result
     * carries only a failure of mediaEvents.start.
     */
    internal fun startSession(facade: FacadeBase, currentAd: PublicAd, adBreak: ParsedAdBreak?): Result<Result<Unit>> {
        return runCatching {
            adSession.start()
            facade.getFriendlyObstructions().forEach { overlay ->
                adSession.addFriendlyObstruction(overlay.friendlyObstruction, overlay.purpose, null)
            }
            // A break position of 1, 2 or 3 maps to preroll, midroll or postroll; a null break or
            // any other number gives standalone.
            val position = when (adBreak?.adBreakPosition?.toInt()) {
                1 -> Position.PREROLL
                2 -> Position.MIDROLL
                3 -> Position.POSTROLL
                else -> {Position.STANDALONE}
            }
            val level = LOG_LEVEL.LIBRARY
            if (coreDebug && level == LOG_LEVEL.JS) {
                Log.d("OMSDK", "OMSDK: found position to be $position from ${adBreak?.adBreakPosition}")
            }

            // Skippable ads pass their skip offset as the skip point; both variants mark the media
            // as autoplay.
            val vastProperties =  if (currentAd.isSkippable) {
                VastProperties.createVastPropertiesForSkippableMedia(currentAd.skipOffset.toFloat(),
                    true, position)
            } else {
                VastProperties.createVastPropertiesForNonSkippableMedia(true, position)
            }
            adEvents.loaded(vastProperties)
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK started the Ad Session")
            }
            var duration = facade.getDuration().toFloat()
            val volume = facade.getVolume().toFloat()
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK: sending start and impression, using $duration as duration, and $volume as volume")
            }
            // When the player reports zero or a negative duration, the ad's own duration is used;
            // for example 0.0 from the facade with a 30-second ad sends 30.0.
            if (duration <= 0.0f) {
                duration = currentAd.duration.toFloat()
                if (coreDebug) {
                    Log.d("OMSDK", "OMSDK: found negative duration updating duration to: $duration")
                }
            }
            // A failing start is logged but does not fail the outer result.
            runCatching {
                mediaEvents.start(
                    duration,
                    volume
                )
            }.onFailure {
                if (coreDebug) {
                    Log.d("OMSDK", "OMSDK: start failed with ${it.message}")
                }
            }
        }
    }

    /**
     * Can also be invoked as the handler for the lifecycle destroy event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopSession(api: AdSlotAPI) {
        val level = LOG_LEVEL.LIBRARY
        // Guards a stop before setupSession, where reading adSession would throw.
        if (this::adSession.isInitialized) {
            if (coreDebug && level == LOG_LEVEL.JS) {
                Log.d("OMSDK", "OMSDK stopping the Ad Session")
            }
            adSession.removeAllFriendlyObstructions()
            adSession.finish()
        }
        // If iteration throws ConcurrentModificationException, the map is not cleared and the
        // exception is only logged.
        try {
            eventListenerIndices.forEach { (event, index) ->
                if (coreDebug && level == LOG_LEVEL.JS) {
                    Log.d("OMSDK", "OMSDK removing listeners $event and $index")
                }
                api.removeEventListener(event, index)
            }
            eventListenerIndices.clear()
        } catch (e: ConcurrentModificationException) {
            if (coreDebug && level == LOG_LEVEL.JS) {
                Log.d("OMSDK", "OMSDK ConcurrentModificationException: ${e.message}")
            }
        }
    }

    init {
        // Activation is skipped when no application is available, and the check below then throws
        // unless the library is already active.
        ApplicationProvider.getApplication()?.let { Omid.activate(it) }
        check(Omid.isActive()) { "OMSDK failed to activate." }
        // A null partner makes construction fail with IllegalStateException.
        partner = checkNotNull(
            Partner.createPartner(
                PARTNER_NAME,
                "3.2.6"
            )
        ) { "OMSDK unknown partner $PARTNER_NAME" }
    }

    companion object {
        const val PARTNER_NAME = "Smartcliptv"
    }
}
