/*
 * Describes a plan by id; priority defaults to 0, both texts to null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class BasePlan(
    val id: String,
    val priority: Int = 0,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null,
)
