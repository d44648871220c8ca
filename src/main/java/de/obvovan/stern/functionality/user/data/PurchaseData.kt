/*
 * Immutable result pairing a processed purchase with its product, which may be null.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.pay.entities.AppPurchase
import de.obvovan.stern.functionality.pay.entities.Product

data class PurchaseData(val purchase: AppPurchase, val product: Product?)
