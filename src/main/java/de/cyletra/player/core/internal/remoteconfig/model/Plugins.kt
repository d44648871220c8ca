/*
 * Remote plugin config listing disabled plugin names, empty when the key is absent.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class Plugins(
    @SerializedName("disabled")
    val disabled: List<String> = ArrayList(),
)
