/*
 * Holds the OutBrain widget settings decoded from JSON and maps them to the domain
 * OutBrainProperties. Only widgetIdAndroid is non-nullable.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.OutBrainProperties

@JsonClass(generateAdapter = true)
data class ApiOutBrainProperties(
    val widgetIdiOS: String?,
    val widgetIdAndroid: String,
    val advertisementLabel: String?
) {

  /**
   * All three fields are copied one to one, with no checks or defaults.
   */
  fun toDomain(): OutBrainProperties {
    return OutBrainProperties(
        widgetIdiOS = widgetIdiOS,
        widgetIdAndroid = widgetIdAndroid,
        advertisementLabel = advertisementLabel
    )
  }
}
