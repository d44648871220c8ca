/*
 * Builds the Compose font families the UI uses from static lists of resource, weight and style
 * entries. Each spec list is mapped once into Font objects when the top-level properties are
 * initialized, and the public getters return those same FontFamily instances on every read. The
 * secondary family is not built separately: it is the primary sans family object itself. The icon
 * family holds a single upright font.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.tokens.FontWeights

/**
 * Upright entries use the weight-first constructor, which leaves the style Normal; italic entries
 * pass resource, weight and style in primary-constructor order. The last pair reuses the extra
 * bold files under the extraBoldCompressed weight.
 */
private val CondensedSpecs = listOf(
    FontSpec(FontWeights.fontWeightFw1, R.font.stern_condensed_regular_cnd),
    FontSpec(R.font.stern_condensed_regular_italic_cnd, FontWeights.fontWeightFw1, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw2, R.font.stern_condensed_medium_cnd),
    FontSpec(R.font.stern_condensed_medium_italic_cnd, FontWeights.fontWeightFw2, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw3, R.font.stern_condensed_bold_cnd),
    FontSpec(R.font.stern_condensed_bold_italic_cnd, FontWeights.fontWeightFw3, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw5, R.font.stern_condensed_extra_bold_cnd),
    FontSpec(R.font.stern_condensed_extra_bold_italic_cnd, FontWeights.fontWeightFw5, FontStyle.Italic),

    FontSpec(FontWeights.extraBoldCompressed, R.font.stern_condensed_extra_bold_cnd),
    FontSpec(R.font.stern_condensed_extra_bold_italic_cnd, FontWeights.extraBoldCompressed, FontStyle.Italic),
)

private val SansSpecs = listOf(
    FontSpec(FontWeights.fontWeightFw1, R.font.stern_sans_regular),
    FontSpec(R.font.stern_sans_regular_italic, FontWeights.fontWeightFw1, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw2, R.font.stern_sans_medium),
    FontSpec(R.font.stern_sans_medium_italic, FontWeights.fontWeightFw2, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw3, R.font.stern_sans_bold),
    FontSpec(R.font.stern_sans_bold_italic, FontWeights.fontWeightFw3, FontStyle.Italic),

    FontSpec(FontWeights.fontWeightFw5, R.font.stern_sans_extra_bold),
    FontSpec(R.font.stern_sans_extra_bold_italic, FontWeights.fontWeightFw5, FontStyle.Italic),
)

private val primaryCondensedFamily = FontFamily(
    CondensedSpecs.map { spec ->
        Font(spec.resId, spec.weight, spec.style)
    }
)

private val primaryFamily = FontFamily(
    SansSpecs.map { spec ->
        Font(spec.resId, spec.weight, spec.style)
    }
)

/**
 * Same instance as primaryFamily, so changes to SansSpecs affect both getters.
 */
private val secondaryFamily = primaryFamily

private val iconFontFamily = FontFamily(
    Font(R.font.iconfont, FontWeights.fontWeightFw1)
)

val fontFamilyPrimary: FontFamily get() = primaryFamily
val fontFamilyPrimaryCondensed: FontFamily get() = primaryCondensedFamily
val fontFamilySecondary: FontFamily get() = secondaryFamily
val iconFont: FontFamily get() = iconFontFamily
