package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks

@JsonClass(generateAdapter = true)
data class ApiSubNavigationLinks(
  val label: String? = null,
  val link: String? = null,
) {
  /**
   * Returns null when label is null, so mapNotNull drops the entry. A null link is kept.
   */
  fun toDomain(): SubNavigationLinks? {
    val label = this.label ?: return null // Discard null values

    return SubNavigationLinks(
      label = label,
      link = link
    )
  }
}
