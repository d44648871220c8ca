/*
 * Wraps a list of ProductsData entries as a single data value.
 */
package de.obvovan.stern.functionality.teaser.domain

data class AppProducts(
    val products: List<ProductsData>,
)
