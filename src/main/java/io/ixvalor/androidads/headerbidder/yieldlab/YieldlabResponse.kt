/*
 * Holds one Yieldlab bid response read by Gson, with JSON keys such as "c.ylid" and "adsize"
 * mapped onto short field names; ylpb, used and yieldlabPos are mutable.
 */
package io.ixvalor.androidads.headerbidder.yieldlab

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson can use it, and
 * keys missing from the JSON keep their empty or false defaults.
 */
data class YieldlabResponse(
	val ylp: String = "",
	@SerializedName("c.ylid")
	val ylidc: String = "",
	@SerializedName("c.partner")
	val ylpac: String = "",
	var ylpb: String = "",
	@SerializedName("c.ad")
	val yladc: String = "",
	@SerializedName("adsize")
	val ylsz: String = "",
	@SerializedName("id")
	val ylyp: String = "",
	var used: Boolean = false,
	var yieldlabPos: String = "",
)
