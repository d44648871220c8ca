/*
 * Holds a product as parsed from JSON and maps it to the domain ProductsData.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.BasePlan
import de.obvovan.stern.functionality.teaser.domain.ProductsData

@JsonClass(generateAdapter = true)
data class ApiToastProduct(
    val id: String,
    val type: String,
    val basePlan: ApiBasePlan,
) {
    /**
     * type is dropped, and the single basePlan becomes a one-element list that holds only its id.
     */
    fun toDomain(): ProductsData = ProductsData(id, basePlans = listOf(BasePlan(basePlan.id)))
}
