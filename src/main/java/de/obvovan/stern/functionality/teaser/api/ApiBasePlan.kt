/*
 * Holds a base plan as read from JSON, where only id is required and priority defaults to 0, and
 * maps it field by field to BasePlan.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.BasePlan

@JsonClass(generateAdapter = true)
data class ApiBasePlan(
    val id: String,
    val priority: Int = 0,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null
) {
    fun toDomain() = BasePlan(
        id,
        priority,
        productWithIntroduction,
        productDescription
    )
}
