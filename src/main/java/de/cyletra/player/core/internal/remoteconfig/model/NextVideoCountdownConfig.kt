/*
 * Remote-config switch for the next-video countdown, off when the key is absent.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class NextVideoCountdownConfig(@SerializedName("enable") val enable: Boolean = false)
