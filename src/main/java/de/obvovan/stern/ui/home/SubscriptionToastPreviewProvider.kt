package de.obvovan.stern.ui.home

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast

/**
 * Two offers with strong and em markup, so previews show both HTML emphasis styles and both button
 * labels.
 */
class SubscriptionToastPreviewProvider : CollectionPreviewParameterProvider<SubscriptionToast>(
    listOf(
        SubscriptionToast(
            headlineHtml = "1 Monat für <strong>0,99 €</strong>",
            sublineHtml = "Erleben Sie die <em>Nordlicht</em>-App mit allen Inhalten",
            ctaTitle = "Jetzt testen",
        ),
        SubscriptionToast(
            headlineHtml = "Nur <strong>11,99 €</strong> pro Monat",
            sublineHtml = "Erleben Sie die <em>Nordlicht</em>-App mit allen Inhalten",
            ctaTitle = "Jetzt freischalten",
        ),
    ),
)
