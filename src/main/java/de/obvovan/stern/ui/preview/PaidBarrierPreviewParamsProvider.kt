package de.obvovan.stern.ui.preview

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import de.obvovan.stern.functionality.pay.entities.Introductory
import de.obvovan.stern.functionality.pay.entities.PeriodUnit
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.ui.entities.ProductsDataUi
import de.obvovan.stern.utils.loading.LoadingEvent

/**
 * Entry one: 0.99 EUR for the first month, then 19.9 EUR per month. Entry two: 19.9 EUR monthly
 * with introductory set to null.
 */
internal class PaidBarrierPreviewParamsProvider : CollectionPreviewParameterProvider<ProductsDataUi>(
    listOf(
        createProductDataUi(),
        createProductDataUi(
            productCopyrightDescription = "Das Angebot kostet {price} pro Monat. Sie können jederzeit in den App Store-Einstellungen (unter \"Abonnements\") kündigen. Die Abrechnung erfolgt monatlich über Ihren App Store-Account.",
            product = Product(id = "stern_plus_iap_kein_epaper_mit_test", title = "name", price = 19.9, currencyCode = "EUR", periodUnit = PeriodUnit.Month, periodValue = 1, introductory = null)
        ),
    )
)

/**
 * Being private and top-level, this factory is visible only inside this file. Callers override
 * just the two varying parameters.
 */
private fun createProductDataUi(
    productCopyrightDescription: String = "Sie können jederzeit in den App Store-Einstellungen (unter \"Abonnements\") kündigen. Die Abrechnung erfolgt monatlich über Ihren App Store-Account.",
    product: Product = Product(
        id = "stern_plus_iap_kein_epaper_mit_test", title = "name",
        price = 19.9, currencyCode = "EUR",
        periodUnit = PeriodUnit.Month,
        periodValue = 1,
        introductory = Introductory(price = 0.99, currencyCode = "EUR", periodUnit = PeriodUnit.Month, periodValue = 1)
    )
): ProductsDataUi {
    /**
     * The product is wrapped in LoadingEvent.Success, so each preview shows the loaded state. The
     * {introPrice} and {price} placeholders stay as literal text in the description strings.
     */
    return ProductsDataUi(
        id = "stern_plus_iap_kein_epaper_mit_test_dev",
        globalId = "",
        productIndex = 1,
        productDescription = "Das Angebot kostet {introPrice} für den ersten Monat und anschließend {price} pro Monat. Sie können jederzeit in den App Store-Einstellungen (unter \"Abonnements\") kündigen. Die Abrechnung erfolgt monatlich über Ihren App Store-Account. Gültig nur für Neukunden.",
        productCopyrightDescription = productCopyrightDescription,
        ctaRegistered = "Jetzt testen",
        ctaAnonymous = "Jetzt abonnieren",
        productEvent = LoadingEvent.Success(product)

    )
}
