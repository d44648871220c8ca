/*
 * Describes a base plan by id; priority defaults to 0 and the optional fields default to null.
 */
package de.obvovan.stern.functionality.pay.entities

data class BasePlanEntity(
    val id: String,
    val priority: Int = 0,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null,
    val offers: List<String>? = null
)
