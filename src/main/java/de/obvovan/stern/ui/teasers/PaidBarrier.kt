/*
 * Builds a paywall screen in Compose from a product whose store data arrives as a LoadingEvent,
 * and turns user actions into ContentCommand values passed to onCommand. PaidBarrier picks the
 * introductory or the standard description depending on whether the loaded product carries an
 * introductory offer. It derives a PriceTemplate from that product and fills the headline, benefit
 * lines and button title with it. It reports PaywallShown once when it first enters composition,
 * and sends purchase and login clicks as commands. PaidBarrierHtmlText draws only the templated
 * headline and needs the PriceTemplate already built.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppButton
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.AppDescriptionUi
import de.obvovan.stern.ui.entities.PriceTemplate
import de.obvovan.stern.ui.entities.ProductsDataUi
import de.obvovan.stern.ui.entities.buildPriceTemplate
import de.obvovan.stern.ui.entities.withPriceTemplate
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.utils.loading.LoadingEvent

/**
 * A fixed 5dp gap, placed after the buy button and after the register link.
 */
val commonSpacer = @Composable { Spacer(modifier = Modifier.height(5.dp)) }

@Composable
fun PaidBarrier(
    paidBarrier: ProductsDataUi,
    withIntroduction: AppDescriptionUi,
    standard: AppDescriptionUi,
    showRegister: Boolean,
    windowType: WindowType,
    onCommand: (ContentCommand) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapping onCommand this way lets the Unit-keyed effect below run once per entry into
    // composition. It still calls the newest lambda, so recomposing with a new onCommand does not
    // send PaywallShown again.
    val currentOnCommand by rememberUpdatedState(onCommand)
    LaunchedEffect(Unit) {
        currentOnCommand.invoke(ContentCommand.PaywallShown)
    }

    val dimensions = AppTheme.dimensions
    val colorsPalette = AppTheme.sternColorsPalette
    // This is null for Loading and Error, and also for a Success whose data is null.
    val product = (paidBarrier.productData as? LoadingEvent.Success)?.data
    // Only a Success whose data has a non-null introductory offer selects withIntroduction.
    // Loading, Error, null data, or a product without an offer all fall back to standard.
    val appDescription =
        paidBarrier.productData.takeIf { it is LoadingEvent.Success && it.data?.introductory != null }
            ?.let { withIntroduction } ?: standard
    // Everything price-dependent hinges on this: when it is null, the error title shows and
    // benefit texts are left out.
    val priceTemplateVars = product?.let { buildPriceTemplate(it) }

    // Vertical padding is the smaller step only on Compact; horizontal padding below grows with
    // each window type.
    val padding =
        if (windowType == WindowType.Compact) dimensions.space30 else dimensions.space50
    val horizontalPadding = when (windowType) {
        WindowType.Compact -> dimensions.space20
        WindowType.Medium -> dimensions.space115
        WindowType.Expanded -> dimensions.space138
    }

    @Suppress("HardCodedStringLiteral")
    Column(
        modifier = modifier
            .padding(horizontal = horizontalPadding, vertical = padding)
            .testTag("paidBarrier")
    ) {
        Icon(
            painter = painterResource(id = R.drawable.paid_marker),
            contentDescription = "Paid Marker",
            tint = Color.Unspecified,
            modifier = Modifier
                .fillMaxWidth()
                .setTagAndId("iconHeaderHeadline"),
        )
        Spacer(modifier = Modifier.height(dimensions.space30))

        // Besides Error, this branch also renders whenever priceTemplateVars is null, which covers
        // Loading and a Success with null data.
        if (paidBarrier.productData is LoadingEvent.Error || priceTemplateVars == null) {
            HtmlContainerItem(
                html = stringResource(R.string.paywall_title_error),
                windowType = windowType,
                tag = "errorTitle",
                textAlign = TextAlign.Center,
                style = AppTheme.typography.factTypography.headlineScLg.copy(
                    color = colorsPalette.txtDefault
                ),
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            PaidBarrierHtmlText(
                appDescription, windowType, priceTemplateVars, Modifier.fillMaxWidth()
            )
        }

        Spacer(modifier = Modifier.height(dimensions.space20))
        // Each benefit gets a row whose check icon is always drawn. The templated text appears
        // only when prices are available.
        appDescription.benefits.mapIndexed { index, t ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = "checkBenefits",
                    tint = colorsPalette.txtDefault,
                    modifier = Modifier.setTagAndId("iconHeaderHeadline")
                )
                Spacer(Modifier.width(dimensions.space10))
                if (priceTemplateVars != null)
                    HtmlContainerItem(
                        html = t.withPriceTemplate(priceTemplateVars),
                        tag = "textBenefits",
                        windowType = windowType,
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.factTypography.bodyBase.copy(
                            colorsPalette.txtDefault
                        )
                    )
            }
            // Spacers go only between rows, so three benefits get two gaps.
            if (index < appDescription.benefits.size - 1) {
                Spacer(modifier = Modifier.height(dimensions.space10))
            }
        }

        Spacer(modifier = Modifier.height(dimensions.space25))

        // Enabling depends solely on a non-blank productId, not on the loading state. A click
        // while the product is still missing is absorbed by the null check in the click handler.
        val enabled = paidBarrier.productId.isNotBlank()
        val loading = paidBarrier.productData == LoadingEvent.Loading

        // The title is chosen by state. Loading gives an empty string. Success uses
        // buttonTitleWithIntroduction when an offer exists, falling back to buttonTitle if that is
        // null. Any other state uses the error string. The chosen title then has prices
        // substituted when template values exist, and a null result becomes an empty string.
        val text = when (val productData = paidBarrier.productData) {
            LoadingEvent.Loading -> ""
            is LoadingEvent.Success -> {
                if (productData.data?.introductory == null)
                    paidBarrier.buttonTitle
                else
                    paidBarrier.buttonTitleWithIntroduction ?: paidBarrier.buttonTitle
            }

            else -> stringResource(R.string.paywall_button_error)
        }?.let { title -> priceTemplateVars?.let { title.withPriceTemplate(it) } ?: title } ?: ""

        val shape = RoundedCornerShape(dimensions.space02)

        // The handler is rebuilt only when the product, callback or paywall data change. This
        // keeps AppButton from seeing a new lambda on every recomposition while still capturing
        // current values.
        val onBuyButtonClick = remember(
            product,
            onCommand,
            paidBarrier
        ) {
            {
                // The purchase carries the chosen base plan and the store product's name and
                // prices; a click before the store product has loaded sends nothing.
                if (product != null) {
                    onCommand.invoke(
                        ContentCommand.PurchaseClicked(
                            productId = paidBarrier.productId,
                            basePlanId = paidBarrier.basePlanId,
                            itemName = product.productName,
                            itemPrice = product.price,
                            introPrice = product.introductory?.price,
                            currency = product.currencyCode,
                        )
                    )
                }
            }
        }

        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            tag = "buyButton",
            enabled = enabled,
            shape = shape,
            onClick = onBuyButtonClick
        )
        commonSpacer()

        if (showRegister) {
            // The handler is remembered against onCommand, so it is recreated only when the
            // callback changes.
            val onLoginClick = remember(onCommand) {
                { onCommand.invoke(ContentCommand.LoginClick) }
            }

            SimpleTextView(
                text = stringResource(R.string.register),
                tag = "loginButton",
                align = TextAlign.Center,
                style = AppTheme.typography.factTypography.bodyBase.copy(
                    textDecoration = TextDecoration.Underline
                ),
                color = colorsPalette.txtDefault,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onLoginClick))

            commonSpacer()
        }

        // While loading, a spinner fills the remaining space, centred, in place of the product
        // description.
        if (paidBarrier.productData == LoadingEvent.Loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center),
                color = colorsPalette.txtDefault,
                strokeWidth = 2.dp
            )
        } else {
            SimpleTextView(
                text = paidBarrier.displayProductDescription,
                tag = "productIntro",
                align = TextAlign.Center,
                style = AppTheme.typography.factTypography.bodyCompactXs,
                color = colorsPalette.txtDefault,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Renders the paywall headline as HTML after substituting the price values, centred across the
 * full width.
 */
@Composable
fun PaidBarrierHtmlText(
    appDescription: AppDescriptionUi,
    windowType: WindowType,
    templateVars: PriceTemplate,
    modifier: Modifier = Modifier,
) {
    // The headline may hold price placeholders that withPriceTemplate fills from templateVars.
    val headline = appDescription.headline.withPriceTemplate(templateVars)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(0.dp)
    ) {
        HtmlContainerItem(
            windowType = windowType,
            html = headline,
            tag = "headlinePaywall",
            textAlign = TextAlign.Center,
            style = AppTheme.typography.factTypography.headlineScLg.copy(color = AppTheme.sternColorsPalette.txtDefault)
        )
    }
}
