/*
 * Gson model listing disabled plugin strings, which is empty by default.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class Plugins(@SerializedName("disabled") val disabled: @JvmSuppressWildcards List<String> = ArrayList())
