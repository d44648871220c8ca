/*
 * Bundles two required SubscriptionToast variants, standard and introduction, with a required
 * ProductsData value.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SubscriptionToastResponse(
    val standard: SubscriptionToast,
    val introduction: SubscriptionToast,
    val product: ProductsData,
)
