/*
 * Packs four kinds of composable content into one class: each secondary constructor fixes kind to
 * a value from 0 to 3 and stores its arguments in a Float size plus the untyped first, second and
 * third slots. invoke() switches on kind and casts the slots back in the order that constructor
 * stored them, then renders a table of contents (0), a sub headline (1), a Lottie animation (2) or
 * a drop cap letter (3). Because the slots are Any?, a mismatch between the stored and the
 * expected type surfaces as a ClassCastException only when invoke() runs, not when the object is
 * built.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieDynamicProperties

import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.teasers.TableOfContent
import de.obvovan.stern.ui.teasers.TeaserSubHeadline

/**
 * Composable content of one of several kinds; [kind] selects what is rendered
 * and how [first], [second] and [third] are read.
 */
class ComposeContentRenderer private constructor(
    val kind: Int,
    val size: Float,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) {
    /**
     * Kind 2: size becomes the animation's width and height in dp, and the state, dynamic
     * properties and composition result fill first, second and third in that order.
     */
    constructor(
        size: Float,
        animationState: LottieAnimationState,
        dynamicProperties: LottieDynamicProperties,
        compositionResult: LottieCompositionResult,
    ) : this(2, size, animationState, dynamicProperties, compositionResult)

    /**
     * Kind 1: the modifier goes into third and the dimensions into second, the reverse of the
     * parameter order, and invoke() reads them back that way.
     */
    constructor(
        content: ContentDataUiModel,
        modifier: Modifier,
        appDimensions: AppDimensions,
        horizontalPadding: Float,
    ) : this(1, horizontalPadding, content, appDimensions, modifier)

    /**
     * onLinkClick is cast to (String) -> Unit (the link's target) only at render time. Because generics
     * are erased, a lambda with another parameter type passes the cast and fails only when called.
     */
    constructor(
        content: ContentDataUiModel,
        appDimensions: AppDimensions,
        horizontalPadding: Float,
        onLinkClick: Function1<*, *>,
    ) : this(0, horizontalPadding, content, appDimensions, onLinkClick)

    /**
     * Kind 3: endPadding is stored as size and becomes the drop cap's end padding in dp.
     */
    constructor(
        text: String,
        endPadding: Float,
        style: TextStyle,
        partnerBrand: PartnerBrand?,
    ) : this(3, endPadding, text, style, partnerBrand)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The constructor accepts any ContentDataUiModel, but this branch requires the
                // TocLinks subtype; any other subtype throws here at render time.
                val tocLinks = first as ContentDataUiModel.TocLinks
                val links = tocLinks.links
                val headline = tocLinks.headline
                // size holds the horizontalPadding passed to the constructor, applied in dp after
                // the maximum teaser width.
                val modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.sternColorsPalette.bgDefault)
                    .widthIn(max = (second as AppDimensions).maxTeaserSize)
                    .padding(horizontal = Dp(size))
                TableOfContent(links, headline, third as (String) -> Unit, modifier)
            }
            1 -> {
                // first must be a SubHeadline, and the caller's modifier is extended with the same
                // width, background and padding chain as kind 0.
                TeaserSubHeadline(
                    first as ContentDataUiModel.SubHeadline,
                    (third as Modifier)
                        .fillMaxWidth()
                        .background(AppTheme.sternColorsPalette.bgDefault)
                        .widthIn(max = (second as AppDimensions).maxTeaserSize)
                        .padding(horizontal = Dp(size)),
                )
            }
            2 -> {
                val composition = (third as LottieCompositionResult).value
                // The end padding is a fixed 2dp, and size sets both sides, so a size of 24f gives
                // a 24.dp square.
                val modifier = Modifier.padding(end = 2.dp).size(Dp(size))
                val state = first as LottieAnimationState
                // Keyed on state, the same lambda is kept across recompositions until the state
                // object changes, and it reads progress each time it is called rather than once at
                // composition.
                val progress = remember(state) { { state.progress } }
                LottieAnimation(
                    composition = composition,
                    progress = progress,
                    modifier = modifier,
                    dynamicProperties = second as LottieDynamicProperties,
                )
            }
            else -> {
                // Drop cap letter, tinted in the brand color for partner brands
                val modifier = Modifier.wrapContentWidth().padding(end = Dp(size))
                // Null and stern's own SternPlus fall through to the default color.
                val textColor = when (third as PartnerBrand?) {
                    // Only these four brands get the brand color; every other value, null
                    // included, uses the default text color.
                    PartnerBrand.Crime, PartnerBrand.Geo, PartnerBrand.Geolino, PartnerBrand.Capital ->
                        AppTheme.sternColorsPalette.txtBrand500Variant
                    else -> AppTheme.sternColorsPalette.txtDefault
                }
                // The computed color replaces any color in the given style, and includeFontPadding
                // = false removes the platform's extra font padding around the letter.
                SimpleTextView(
                    first as String,
                    "dropCap",
                    modifier,
                    TextAlign.Left,
                    (second as TextStyle).copy(color = textColor, platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
            }
        }
    }
}
