package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse

@JsonClass(generateAdapter = true)
data class ApiPaidToastResponse(
    val standard: ApiSubscriptionToast,
    val introduction: ApiSubscriptionToast,
    val product: ApiToastProduct,
) {
  /**
   * The nested conversions run in order standard, introduction, product. An exception from one
   * stops the rest.
   */
  fun toDomain(): SubscriptionToastResponse = SubscriptionToastResponse(
      standard = standard.toDomain(),
      introduction = introduction.toDomain(),
      product = product.toDomain()
  )
}
