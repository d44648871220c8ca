package de.obvovan.stern.ui.common.components.text

import android.graphics.Paint
import android.text.TextPaint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.entities.PartnerBrand
import app.ui.dropcap.DropCapParagraphContent

/**
 * Composes a paragraph that starts with a dropping capital letter.
 *
 * @param text AnnotatedString where the first letter should be over sized.
 * @param modifier The modifier to apply to this layout.
 * @param dropCapTextStyle The TextStyle to use for the dropping capital letter.
 * @param bodyStyle The body style to use for the rest of the paragraph.
 */
@Composable
fun DropCapParagraph(
    text: AnnotatedString,
    brand: PartnerBrand?,
    modifier: Modifier = Modifier,
    dropCapTextStyle: TextStyle = AppTheme.typography.factTypography.initialSc,
    bodyStyle: TextStyle = AppTheme.typography.factTypography.body,
    darkTheme: Boolean = isSystemInDarkTheme(),
) {
    // Nothing is emitted for empty text, where first() below would throw.
    if (text.isEmpty()) return // protect against empty text
    val dropCap = text.first().toString()
    val dropCapOffset = 1
    // subSequence keeps the span styles of the rest, so links and emphasis survive the split.
    val remainingText = text.subSequence(dropCapOffset, text.length)
    // A null brand, like any brand not listed, falls back to the stern palette.
    val colors = when (brand) {
        PartnerBrand.Geo, PartnerBrand.Geolino -> ColorPalettes.geo(darkTheme)
        PartnerBrand.Capital -> ColorPalettes.capital(darkTheme)
        else -> ColorPalettes.stern(darkTheme)
    }
    CompositionLocalProvider(LocalSternColorsPalette provides colors) {
        DropCapParagraphContent(
            bodyStyle = bodyStyle,
            modifier = modifier,
            dropCap = dropCap,
            dropCapTextStyle = dropCapTextStyle,
            brand = brand,
            remainingText = remainingText,
        )
    }
}

@Suppress("MagicNumber")
internal fun calculateExtraSpacingDp(
    textStyle: TextStyle,
    density: Density
): Dp {
    // Both values must be in sp; toPx rejects other units, including Unspecified.
    val lineHeightPx = with(density) { textStyle.lineHeight.toPx() }
    val fontSizePx = with(density) { textStyle.fontSize.toPx() }
    val textPaint = TextPaint().apply {
        textSize = fontSizePx
    }
    val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
    // ascent is negative, so this is the full glyph height.
    val fontHeightPx = fontMetrics.descent - fontMetrics.ascent
    // For example, a 24px line height and a 20px glyph height give 4px. A line height below the
    // glyph height gives 0, never negative spacing.
    val extraSpacing = (lineHeightPx - fontHeightPx).coerceAtLeast(0f)
    return with(density) { extraSpacing.toDp() }
}
