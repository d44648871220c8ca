/*
 * Draws a subscription offer sheet. When a toast is present, it shows a close button, a gift
 * image, an HTML headline and subline, and a full-width call-to-action button on a surface whose
 * top corners are rounded. The helper composables each apply theme colours and a fixed tag that
 * identifies the element. The caller controls visibility: the close button only invokes onClose,
 * and the sheet disappears only once the toast passed in becomes null.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppButton
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize

/**
 * type defaults to the current window width class, read at composition, and is passed to both HTML
 * items so they can adapt to it.
 */
@Composable
fun SubscriptionToastDialog(
    toast: SubscriptionToast?,
    onClose: () -> Unit,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: WindowType = getAppWindowSize().widthInfo,
) {
    // A null toast composes nothing, which is how callers hide the sheet.
    if (toast == null) return
    // The border and the surface share cornerShape, so the 0.5dp outline follows the 24dp top
    // corners while the bottom corners stay square.
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .border(
                    width = 0.5.dp,
                    color = AppTheme.sternColorsPalette.bdLightTransparent200,
                    shape = cornerShape,
                ),
        shape = cornerShape,
        color = AppTheme.sternColorsPalette.bgSecondary,
        shadowElevation = 12.dp,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.sternColorsPalette.bgSecondary)
                    .padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            CloseButton(onClose = onClose, modifier = Modifier.align(Alignment.End))
            // Padding adds up: the outer column gives 16dp, this column another 16dp, and each
            // HTML item 4dp more, so headline text starts 36dp in from the surface edge.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
            ) {
                GiftImage()
                // padding is a plain Int converted to dp on all four sides, so 4 becomes 4.dp.
                HeadlineHtml(text = toast.headline, windowType = type, padding = 4)
                SublineHtml(text = toast.subline, windowType = type, padding = 4)
                CtaButton(text = toast.ctaButton, onClick = onCtaClick, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
fun CloseButton(
    onClose: () -> Unit,
    modifier: Modifier,
) {
    IconButton(onClick = onClose, modifier = modifier) {
        // The content description is the fixed string "Close", not a localized resource.
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = "Close",
            tint = AppTheme.sternColorsPalette.txtDefault,
        )
    }
}

@Composable
fun HeadlineHtml(
    text: String,
    windowType: WindowType,
    padding: Int,
    modifier: Modifier = Modifier,
) {
    // The style copies the headlineLg typography and replaces only its colour with txtDefault.
    HtmlContainerItem(
        html = text,
        windowType = windowType,
        modifier =
            modifier
                .fillMaxWidth()
                .padding(padding.dp),
        tag = "toasterHeadlineHtml",
        style = AppTheme.typography.factTypography.headlineLg.copy(color = AppTheme.sternColorsPalette.txtDefault),
    )
}

@Composable
fun SublineHtml(
    text: String,
    windowType: WindowType,
    padding: Int,
    modifier: Modifier = Modifier,
) {
    HtmlContainerItem(
        html = text,
        windowType = windowType,
        modifier =
            modifier
                .fillMaxWidth()
                .padding(padding.dp),
        tag = "toasterSublineHtml",
        style = AppTheme.typography.factTypography.bodyBase.copy(color = AppTheme.sternColorsPalette.txtDefault),
    )
}

@Composable
fun CtaButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Corner radius comes from the theme's space02 dimension rather than from a fixed dp value.
    AppButton(
        text = text,
        onClick = onClick,
        tag = "toasterBuyButton",
        modifier = modifier,
        shape = RoundedCornerShape(AppTheme.dimensions.space02),
    )
}

/**
 * The dark-theme variant is chosen from the system setting at composition; the null content
 * description marks the 72dp image as decorative for accessibility services.
 */
@Composable
fun GiftImage(modifier: Modifier = Modifier) =
    Image(
        painter =
            painterResource(
                id =
                    if (isSystemInDarkTheme()) {
                        R.drawable.ic_gift_dark
                    } else {
                        R.drawable.ic_gift
                    },
            ),
        contentDescription = null,
        modifier =
            modifier
                .size(72.dp),
    )

/**
 * A top-level value shared by the border and the surface, so the two shapes always match.
 */
val cornerShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
