/*
 * Lays out a paragraph that opens with a drop cap by building a measure policy with
 * DropCapLayoutLambda and running it in a SubcomposeLayout. The drop-cap width comes from the
 * window width class. The text box size is the body line height minus the extra spacing above and
 * below. Every input that affects measuring is a remember key, so the policy is rebuilt whenever
 * one of them changes.
 */
package app.ui.dropcap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import de.obvovan.stern.ui.common.components.text.calculateExtraSpacingDp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.teasers.gallery.DropCapLayoutLambda

@Composable
internal fun DropCapParagraphContent(
    bodyStyle: TextStyle,
    modifier: Modifier,
    dropCap: String,
    dropCapTextStyle: TextStyle,
    brand: PartnerBrand?,
    remainingText: AnnotatedString
) {
    // Compact windows get the smaller space20 width, and all other window types get space30.
    val widthInfo = if (getAppWindowSize().widthInfo == WindowType.Compact) {
        AppTheme.dimensions.space20
    } else {
        AppTheme.dimensions.space30
    }

    val density = LocalDensity.current

    val lineHeightDp = remember(bodyStyle, density) {
        with(density) { bodyStyle.lineHeight.toDp() }
    }

    val bodyPadding = remember(bodyStyle, density) {
        calculateExtraSpacingDp(bodyStyle, density)
    }

    // Line height minus the extra spacing above and below the text
    val textBoxSize = remember(lineHeightDp, bodyPadding) {
        // For example, a 24 dp line height with 2 dp of padding gives 20; toInt drops any
        // fractional dp.
        lineHeightDp.minus(bodyPadding * 2).value.toInt()
    }

    // The cast lets SubcomposeLayout accept the object as its measure policy.
    val measurePolicy = remember(density, dropCap, widthInfo, dropCapTextStyle, brand, remainingText, bodyStyle, textBoxSize) {
        DropCapLayoutLambda(
            remainingText, textBoxSize, density, dropCap, widthInfo.value, dropCapTextStyle, brand, bodyStyle
        ) as SubcomposeMeasureScope.(Constraints) -> MeasureResult
    }

    SubcomposeLayout(
        measurePolicy = measurePolicy,
        modifier = modifier
    )
}
