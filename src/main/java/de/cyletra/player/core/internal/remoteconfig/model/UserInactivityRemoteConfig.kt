/*
 * Gson model of user-inactivity settings, with durations in milliseconds and the feature enabled
 * by default.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * The default inactivity limit works out to 5 × 60 × 60 × 1000 = 18,000,000 ms, or five hours.
 */
data class UserInactivityRemoteConfig(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("saveToDiskIntervalMs") val saveToDiskIntervalMs: Long = 600_000, // 10min
    @SerializedName("sampleAmountMs") val sampleAmountMs: Long = 60_000,
    @SerializedName("userInactivityLimitMs") val userInactivityLimitMs: Long = 5 * 60 * 60 * 1000,
    @SerializedName("continueDialogDurationMs") val continueDialogDurationMs: Long = CONTINUE_DIALOG_DURATION_DEFAULT
) {
    companion object {
        /**
         * Being const in the companion, it is readable without an instance, as the constructor
         * default shows.
         */
        const val CONTINUE_DIALOG_DURATION_DEFAULT = 20 * 1000L // 20 secs
    }
}
