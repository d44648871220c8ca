/*
 * Describes a product by its required id; every other field, including the base plan list,
 * defaults to null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class ProductsData(
    val productId: String,
    val priority: Int? = null,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null,
    val buttonTitleWithIntroduction: String? = null,
    val buttonTitle: String? = null,
    val basePlans: List<BasePlan>? = null,
)
