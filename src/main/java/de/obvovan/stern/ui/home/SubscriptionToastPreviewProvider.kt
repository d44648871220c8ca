/*
 * Supplies two sample SubscriptionToast values for Compose previews, each producing one preview.
 * The headlines and sublines contain inline HTML tags, so previews exercise the styled rendering
 * of HtmlContainerItem.
 */
package de.obvovan.stern.ui.home

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast

class SubscriptionToastPreviewProvider : CollectionPreviewParameterProvider<SubscriptionToast>(
    listOf(
        SubscriptionToast(
            headline = "1 Monat für <strong>0,99 €</strong>",
            subline = "Erleben Sie die <em>Nordlicht</em>-App mit allen Inhalten",
            ctaButton = "Jetzt testen",
        ),
        SubscriptionToast(
            headline = "Nur <strong>11,99 €</strong> pro Monat",
            subline = "Erleben Sie die <em>Nordlicht</em>-App mit allen Inhalten",
            ctaButton = "Jetzt freischalten",
        ),
    ),
)
