/*
 * Shows a consent prompt for one vendor as a panel with a title, a subtitle, an approve button and
 * an HTML footer, stacked from the top. The window type sets the panel's padding and, for compact
 * windows only, a maximum width. Nothing here holds state. The approve button passes the same
 * vendor back through onApproveClick, and footer link clicks go straight to onLinkClicked. A null
 * vendor name becomes an empty string in both the title and the button text.
 */
package de.obvovan.stern.ui.common.components.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.BorderButton
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.pxToDp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

/**
 * Overlay asking the user to approve the given vendor.
 *
 * @param vendor [ConsentVendor] to be approved
 * @param consentOverlayFooter Footer text as simple HTML content-
 * @param onApproveClick Action to be executed when the approve button is clicked.
 * @param onLinkClicked Action to be executed when a link is clicked.
 * @param windowType Responsive window design.
 * @param modifier The modifier to be applied to the composable.
 */
@Composable
fun ConsentOverlay(
    vendor: ConsentVendor,
    consentOverlayFooter: String,
    onApproveClick: (ConsentVendor) -> Unit,
    onLinkClicked: (url: String, text: String?) -> Unit,
    windowType: WindowType,
    modifier: Modifier = Modifier
) {
    // Vertical padding of the panel, growing with window size: space30 for compact, space40 for
    // medium and space50 for expanded. Because this when is an expression, it must cover every
    // WindowType, so adding a window type needs a branch here and in innerSpacing.
    val outerSpacing = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space30
        WindowType.Medium -> AppTheme.dimensions.space40
        WindowType.Expanded -> AppTheme.dimensions.space50
    }
    // Horizontal padding inside the panel. It differs from outerSpacing only for compact windows
    // (space25 against space30), so medium and expanded panels have equal padding on all sides.
    val innerSpacing = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space25
        WindowType.Medium -> AppTheme.dimensions.space40
        WindowType.Expanded -> AppTheme.dimensions.space50
    }
    // The caller's modifier is extended, not replaced. The container spans the full width, minus
    // the standard horizontal content inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.contentHorizontalInset),
        contentAlignment = Alignment.TopStart
    ) {
        // Width constraint for the compact design
        val constrainedModifier = if (windowType == WindowType.Compact) {
            // Only compact windows get a width cap. The Box aligns its content to TopStart, so a
            // capped panel sits at the left edge instead of being centred.
            Modifier.widthIn(max = pxToDp(560))
        } else {
            // A plain Modifier adds no width limit, so medium and expanded panels take the full
            // width of the Box.
            Modifier
        }
        // The background comes before the padding in the chain, so the bgSubtle fill also covers
        // the padded area. fillMaxSize still stays within the widthIn cap set for compact windows.
        Column(
            modifier = constrainedModifier
                .fillMaxSize()
                .background(AppTheme.sternColorsPalette.bgSubtle)
                .padding(horizontal = innerSpacing, vertical = outerSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            SimpleTextView(
                text = stringResource(R.string.consent_overlay_title, vendor.vendorName ?: ""),
                tag = "textConsentVendorTitle",
                style = AppTheme.typography.factTypography.headlineLg,
                color = AppTheme.sternColorsPalette.txtDefault
            )
            // The gap between title and subtitle (space15) is smaller than the space30 gaps
            // between the later blocks.
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space15))
            // Subtitle
            SimpleTextView(
                text = stringResource(R.string.consent_overlay_subtitle),
                tag = "textConsentVendorSubtitle",
                style = AppTheme.typography.factTypography.bodyBase,
                color = AppTheme.sternColorsPalette.txtDefault
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
            // Button
            BorderButton(
                text = stringResource(
                    R.string.consent_overlay_accept_button_title,
                    vendor.vendorName ?: ""
                ),
                onClick = { onApproveClick(vendor) },
                tag = "consentButton",
                modifier = Modifier,
                shape = RoundedCornerShape(2.dp),
                contentColor = AppTheme.sternColorsPalette.txtDefault,
                borderColor = AppTheme.sternColorsPalette.bdDefault,
                textStyle = AppTheme.typography.factTypography.interactivePrimaryBaseStrong
            )
            // The footer gets the same windowType, unchanged. Its style is bodyCompactXs with only
            // the colour swapped for txtSubtle800.
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
            // Footer
            HtmlContainerItem(
                html = consentOverlayFooter,
                windowType = windowType,
                style = AppTheme.typography.factTypography.bodyCompactXs.copy(
                    color = AppTheme.sternColorsPalette.txtSubtle800
                ),
                onLinkClick = onLinkClicked,
            )
        }
    }
}
