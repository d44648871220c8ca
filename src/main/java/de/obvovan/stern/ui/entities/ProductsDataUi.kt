/*
 * Holds one product offer for the UI: product and base plan identifiers, optional texts and
 * priority, and product data that starts as loading.
 */
package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.utils.loading.LoadingEvent

data class ProductsDataUi(
    val productId: String,
    val basePlanId: String,
    val priority: Int? = null,
    val productWithIntroduction: String? = null,
    val productDescription: String? = null,
    val buttonTitleWithIntroduction: String? = null,
    val buttonTitle: String? = null,
    val productData: LoadingEvent<Product> = LoadingEvent.Loading,
    val currencyCode: String? = null,
    val displayProductDescription: String = "",
)
