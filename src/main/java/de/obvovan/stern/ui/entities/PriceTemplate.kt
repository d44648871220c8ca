/*
 * Formats a product's regular and optional introductory price as currency text and fills them into
 * placeholder strings.
 */
package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.pay.entities.Product
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class PriceTemplate(val price: String, val introPrice: String?)

/**
 * Locale picks the layout, the product's currency code the symbol; no-break and narrow no-break
 * spaces are stripped, so German "9,99 €" becomes "9,99€".
 */
fun buildPriceTemplate(product: Product, locale: Locale = Locale.getDefault()) =
    PriceTemplate(
        price = NumberFormat.getCurrencyInstance(locale)
            .apply { currency = Currency.getInstance(product.currencyCode) }
            .format(BigDecimal.valueOf(product.price))
            .replace("\u00A0", "")
            .replace("\u202F", ""),
        introPrice = product.introductory?.run {
            NumberFormat.getCurrencyInstance(locale)
                .apply { currency = Currency.getInstance(currencyCode) }
                .format(BigDecimal.valueOf(price))
                .replace("\u00A0", "")
                .replace("\u202F", "") }
    )

/**
 * A missing intro price turns {introPrice} into empty text.
 */
fun String.withPriceTemplate(template: PriceTemplate) =
    replace("{introPrice}", template.introPrice ?: "")
        .replace("{price}", template.price)
