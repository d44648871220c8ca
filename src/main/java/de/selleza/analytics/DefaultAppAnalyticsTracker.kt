/*
 * Tracks app-level events that need no screen content, sending each command to the queue at once
 * through the track and trackList helpers. It also acts as a GenericDataProvider, holding the
 * current tab that setCurrentTab updates.
 */
package de.selleza.analytics

import de.selleza.analytics.data.RefundTrackingParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.track
import de.selleza.analytics.internal.trackList

class DefaultAppAnalyticsTracker(
    private val factories: List<CommandFactory>,
    private val queue: Queue
) : GenericDataProvider, AppAnalyticsTracker {

    /**
     * Starts at Home and is never null here, although the interface allows null. Only
     * setCurrentTab writes it.
     */
    override var tab: TrackableTab = TrackableTab.Home
        get() {
            return field
        }
        private set

    override fun trackAppOpen(coldStarted: Boolean) {
        factories.track(queue) { current ->
            current.createAppOpenCommand(coldStarted)
        }
    }

    override fun trackAppOpenedViaDeeplink(url: String) {
        factories.track(queue) { current ->
            current.createDeeplinkOpenCommand(url)
        }
    }

    override fun trackPurchase(params: SharedPurchaseTrackingParams) {
        // Passes null as content, so purchase commands built here carry no screen content.
        factories.trackList(queue = queue) { current ->
            current.createPurchaseCommands(null, params)
        }
    }

    override fun trackRefund(params: RefundTrackingParams) {
        factories.track(queue = queue) { current ->
            current.createRefundCommand(params = params)
        }
    }

    override fun trackRegisterClicked() {
        // Uses the stored current tab.
        factories.track(queue = queue) { current ->
            current.createRegisterClickedCommand(tab)
        }
    }

    override fun trackTabClicked(tab: TrackableTab) {
        // Uses the clicked tab argument. The stored tab is left unchanged; only setCurrentTab
        // updates it.
        factories.track(queue = queue) { current ->
            current.createTabClickedCommand(tab = tab)
        }
    }

    override fun setCurrentTab(tab: TrackableTab) {
        this.tab = tab
    }
}
