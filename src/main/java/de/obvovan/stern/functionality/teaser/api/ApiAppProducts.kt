package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.AppProducts

@JsonClass(generateAdapter = true)
data class ApiAppProducts(
    val android: List<ApiProductsData>
) {
    /**
     * Each android entry is mapped in its original order. An empty list stays empty.
     */
    fun toDomain() = AppProducts(android.map { it.toDomain() })
}
