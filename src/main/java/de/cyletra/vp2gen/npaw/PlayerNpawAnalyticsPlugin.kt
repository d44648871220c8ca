/*
 * Forwards selected player events to an NPAW video adapter. Construction registers the plugin with
 * the plugin API for six event types, and the API then calls onExecute. Ad-slot and ad start and
 * stop events go to the ad adapter, while track-kill and geo-block events become named
 * player-adapter events. remove unregisters the plugin from the same pluginApi it was scheduled
 * with.
 */
package de.cyletra.vp2gen.npaw

import com.npaw.analytics.video.VideoAdapter
import de.cyletra.vp2gen.AfterAd
import de.cyletra.vp2gen.AfterAdSlot
import de.cyletra.vp2gen.BeforeAdSlotStart
import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.GeoBlocked
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.TrackKill
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

class PlayerNpawAnalyticsPlugin(
    private val npawVideoAdapter: VideoAdapter,
    private val pluginApi: PlayerPluginApi = PlayerApi.plugin,
) : Plugin() {
    /**
     * Registration runs during construction, so the instance is subscribed as soon as it exists
     * and stays subscribed until remove is called.
     */
    init {
        schedule()
    }

    private fun schedule() {
        pluginApi.schedule(
            plugin = this,
            events = setOf(
                TrackKill::class,
                BeforeAdStart::class,
                BeforeAdSlotStart::class,
                AfterAd::class,
                AfterAdSlot::class,
                GeoBlocked::class,
            ),
        )
    }

    override val name = "PlayerNpawAnalyticsPlugin"

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // Events outside the handled set fall into the empty else branch, and reasons is never
        // read. For example, a TrackKill with width 1920 and height 1080 fires the player event
        // "kill 1920x1080".
        when (event) {
            is TrackKill ->
                npawVideoAdapter
                    .playerAdapter
                    .fireEvent("kill ${event.width}x${event.height}")

            is BeforeAdSlotStart ->
                npawVideoAdapter.adAdapter.fireAdBreakStart()

            is BeforeAdStart ->
                npawVideoAdapter.adAdapter.fireStart()

            is AfterAd ->
                npawVideoAdapter.adAdapter.fireStop()

            is AfterAdSlot ->
                npawVideoAdapter.adAdapter.fireAdBreakStop()

            is GeoBlocked ->
                npawVideoAdapter.playerAdapter.fireEvent("geoblocked ${event.contentId}")

            else -> {}
        }
    }

    suspend fun remove() {
        pluginApi.remove(this)
    }

    /**
     * Builds the plugin with the default plugin API, PlayerApi.plugin.
     */
    object Builder {
        fun newInstance(npawVideoAdapter: VideoAdapter): PlayerNpawAnalyticsPlugin {
            return PlayerNpawAnalyticsPlugin(npawVideoAdapter)
        }
    }
}
