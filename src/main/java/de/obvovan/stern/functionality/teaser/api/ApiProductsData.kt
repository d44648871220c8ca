package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.ProductsData

@JsonClass(generateAdapter = true)
data class ApiProductsData(
  val productId: String,
  val priority: Int? = null,
  val productWithIntroduction: String? = null,
  val productDescription: String? = null,
  val buttonTitleWithIntroduction: String? = null,
  val buttonTitle: String? = null,
  val basePlans: List<ApiBasePlan>? = null
) {
  fun toDomain():
    ProductsData {
    return ProductsData(
      productId = productId,
      priority = priority,
      productWithIntroduction = productWithIntroduction,
      productDescription = productDescription,
      buttonTitleWithIntroduction = buttonTitleWithIntroduction,
      buttonTitle = buttonTitle,
      basePlans = basePlans?.map { it.toDomain() }
    )
  }
}
