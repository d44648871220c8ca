/*
 * Gson wrapper for the href that a license entry nests under its uri key.
 */
package de.cyletra.vp2gen.stus.model

import com.google.gson.annotations.SerializedName

data class StusUri(@SerializedName("href") val href: String)
