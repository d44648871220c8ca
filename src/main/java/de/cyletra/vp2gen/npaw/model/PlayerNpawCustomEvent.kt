package de.cyletra.vp2gen.npaw.model

/**
 * Represents a custom event that can be sent to Npaw
 *
 * @property eventName Name of the action send to Npaw
 */
sealed class PlayerNpawCustomEvent(val eventName: String) {

    /**
     * Event that represents user inactivity, e.g. during playback
     */
    data object InactivityEvent : PlayerNpawCustomEvent("user_inactivity")
}
