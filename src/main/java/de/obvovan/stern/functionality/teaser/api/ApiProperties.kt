/*
 * Holds properties decoded from JSON by Moshi; every field may be absent, in which case the two
 * flags default to false and the rest to null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProperties(
  val linkUrl: String? = null,
  val subject: String? = null,
  val mail: String? = null,
  val type: String? = null,
  val url: String? = null,
  val registerHeadline: String? = null,
  val registerUrl: String? = null,
  val trackingEventName: String? = null,
  val localStorage: Boolean = false,
  val hideOn: List<ApiSettingsHideOnCriteria>? = null,
  val showHighlightend: Boolean = false,
  val iconName: String? = null
)
