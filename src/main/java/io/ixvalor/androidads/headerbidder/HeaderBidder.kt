package io.ixvalor.androidads.headerbidder

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.events.HeaderBidderReadyEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

abstract class HeaderBidder {

    var active = false
    var running = false

    /**
     * Defines whether an answer has been received.
     * Triggers [HeaderBidderReadyEvent] when changed
     */
    var answerReceived = false
        set(value) {
            field = value
            // Posts on every assignment, even when the value is unchanged, so each answer notifies
            // subscribers.
            EventBus.getDefault().post(HeaderBidderReadyEvent(this))
        }

    abstract val nameOfHeaderBidder: String

    /**
     * Initialization of Headerbidder
     */
    abstract fun init(config: AdSlotManagerConfig)

    /**
     * This function is used to call the Headerbidder
     */
    abstract fun request()

    /**
     * This function is used to append targeting parameters to dfp ad calls
     */
    abstract fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    )

    fun requestFinished() {
        running = false
    }

    fun evaluateRequest() {
        Timber.i("runRequest called on %s. Running: %s", nameOfHeaderBidder, running)
        // Skips the call while a request is in flight, so overlapping triggers start at most one;
        // running is cleared only through requestFinished.
        if (!running && active) {
            running = true
            request()
        }
    }
}
