package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Stays false unless the remote config sets delegateAllErrors, including when the key is absent.
 */
data class StreamingError(@SerializedName("delegateAllErrors") val delegateAllErrors: Boolean = false)
