/*
 * Holds the three required texts of a subscription toast from JSON and maps them to the domain
 * SubscriptionToast, renaming subheadline to subline and button to ctaButton.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast

@JsonClass(generateAdapter = true)
data class ApiSubscriptionToast(
  val headline: String,
  val subheadline: String,
  val button: String,
) {
  fun toDomain(): SubscriptionToast =
    SubscriptionToast(
      headline = headline,
      subline = subheadline,
      ctaButton = button
    )
}
