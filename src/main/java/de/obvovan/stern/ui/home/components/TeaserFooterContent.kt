/*
 * Renders either a teaser footer or a quote block in Compose, choosing between them by an integer
 * variant fixed at construction. Each secondary constructor packs its arguments into the same
 * shared fields. The body lambda reads variant and casts those fields back to the types that
 * constructor stored, then calls one of three private composables. invoke runs body with the
 * composer and change flags it is given. The top-level TeaserFooterContent function builds a
 * variant 1 instance and invokes it at once with currentComposer and change flags 0.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.image.ImageCreditsElement
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.teasers.QuoteTextItem

/**
 * Composable content selected by [variant]: 0 is the article footer, 1 the media player footer,
 * any other value a quote.
 */
class TeaserFooterContent private constructor(
    val variant: Int,
    val caption: String?,
    val author: String?,
    val windowType: WindowType,
    val extra: Any? = null,
    val horizontalPadding: Dp,
    val content: Any? = null,
    val model: Any? = null,
    val noBottomSpace: Boolean = false,
) : (Composer, Int) -> Unit {

    /**
     * Quote constructor: it always selects the quote branch, and the author is kept in model
     * for QuoteTextItem.
     */
    constructor(
        brand: PartnerBrand?,
        darkTheme: Boolean,
        windowType: WindowType,
        modifier: Modifier,
        horizontalPadding: Dp,
        contentHtml: String?,
        title: String?,
        author: String?,

    ) : this(
        variant = 2,         // Quote variant
        caption = contentHtml,
        author = title,
        windowType = windowType,
        extra = brand,
        horizontalPadding = horizontalPadding,
        content = modifier,
        model = author,
        noBottomSpace = darkTheme,
    )

    /**
     * Footer constructor: variant is passed through unchecked, and the link callback and header are
     * stored in content and model.
     */
    constructor(
        credits: String?,
        description: String?,
        windowType: WindowType,
        appDimensions: AppDimensions,
        horizontalPadding: Dp,
        onLinkClick: ((String, String) -> Unit)?,
        header: HeaderUiModel?,
        noBottomSpace: Boolean,
        variant: Int,
    ) : this(
        variant = variant,   // 0: footer variant, 1: footer media player variant
        caption = credits,
        author = description,
        windowType = windowType,
        extra = appDimensions,
        horizontalPadding = horizontalPadding,
        content = onLinkClick,
        model = header,
        noBottomSpace = noBottomSpace,
    )

    /**
     * The shared fields change meaning by variant. For 0 and 1, caption holds the credits, author
     * the description, extra AppDimensions, content the link callback and model the HeaderUiModel.
     * For the quote, caption holds the quote HTML, author the title, extra the PartnerBrand,
     * content a Modifier, model the author and noBottomSpace the dark theme flag.
     */
    @Suppress("UNCHECKED_CAST")
    private val body: @Composable () -> Unit = {
        when (variant) {
            // Variant 0 casts model to a non-null HeaderUiModel, so the caller must pass a header
            // here or the cast throws; the callback cast stays nullable because clicks are
            // forwarded with a safe call.
            0 -> footer(content as ((String, String) -> Unit)?, model as HeaderUiModel)
            // Variant 1 keeps the header nullable, so a media player footer without a header still
            // renders its credits and bottom gap.
            1 -> footerMediaPlayer(
                content as ((String, String) -> Unit)?,
                model as HeaderUiModel?
            )

            else -> quote(extra as PartnerBrand?, content as Modifier)
        }
    }

    // This invoke function will be called by Compose
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is compiled to a function taking the composer and the change flags
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Footer component for card types.
     *
     * @param onLinkClick link callback passed to the image credits and the teaser text
     * @param content [HeaderUiModel] The header content
     */
    @Suppress("DEPRECATION")
    @Composable
    private fun footer(
        onLinkClick: ((String, String) -> Unit)?,
        content: HeaderUiModel,
    ) {
        // extra holds AppDimensions only when the footer constructor built this instance; the
        // quote constructor always sets variant 2, so it never reaches this cast.
        val dimensions = extra as AppDimensions

        // The children stack top to bottom on the default background: an optional credits block,
        // an optional teaser text block, then an optional bottom gap. For an Expanded window with
        // all three, the heights run space20, credits, space80, teaser HTML, space40.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.sternColorsPalette.bgDefault),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A credits block appears when either string is non-null, even an empty one.
            // ImageCreditsElement always receives both strings, and either may be null.
            if (caption != null || author != null) {
                // The gap above the credits is space20 only on Expanded windows; Compact and
                // Medium both use space15.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (windowType == WindowType.Expanded) dimensions.space20 else dimensions.space15)
                )

                // The element's click callback gets a nullable tag, which is turned into an empty
                // string for the two-String link callback. When onLinkClick is null, link clicks
                // do nothing.
                ImageCreditsElement(
                    windowType = windowType,
                    onExternalUrlClicked = { href, tag -> onLinkClick?.invoke(href, tag.orEmpty()) },
                    modifier = Modifier
                        .widthIn(
                            max = dimensions.maxTeaserSize
                        )
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    htmlCredits = author,
                    credits = caption,
                )
            }
            // isNullOrBlank also skips a teaser made only of whitespace, so no gap and no text
            // block are drawn for it.
            if (!content.teaserHtml.isNullOrBlank()) {
                // The gap before the teaser text grows with the window class: space50 on Compact,
                // space60 on Medium and space80 on Expanded.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (windowType) {
                                WindowType.Compact -> dimensions.space50
                                WindowType.Medium -> dimensions.space60
                                WindowType.Expanded -> dimensions.space80
                            }
                        )
                )

                // Modifier order matters here. widthIn caps the width at maxTeaserSize before
                // fillMaxWidth fills it, align centres the capped block in a wider column, and the
                // horizontal padding then applies inside the capped width.
                HtmlContainerItem(
                    html = content.teaserHtml ?: "",
                    windowType = windowType,
                    modifier = Modifier
                        .widthIn(
                            max = dimensions.maxTeaserSize
                        )
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    tag = "textview",
                    style = AppTheme.typography.factTypography.bodyMdMediumOrBodyXlMedium
                        .copy(color = AppTheme.sternColorsPalette.txtDefault),
                    onLinkClick = onLinkClick,
                    brand = content.brand,
                )
            }

            // When noBottomSpace is true and both blocks above are skipped, the Column has no
            // children and takes no height.
            if (!noBottomSpace)
                // The trailing gap is space25 on Compact, space30 on Medium and space40 on
                // Expanded.
                Spacer(
                    modifier = Modifier
                        .height(
                            when (windowType) {
                                WindowType.Compact -> dimensions.space25
                                WindowType.Medium -> dimensions.space30
                                WindowType.Expanded -> dimensions.space40
                            }
                        )
                        .fillMaxWidth()
                )
        }
    }

    /**
     * Uses the same layout and spacing as footer. The only difference is that a null header is
     * accepted, and it simply leaves out the teaser block.
     */
    @Composable
    private fun footerMediaPlayer(
        onLinkClick: ((String, String) -> Unit)?,
        content: HeaderUiModel?,
    ) {
        // The same cast rule as footer applies: only the footer constructor stores AppDimensions
        // in extra.
        val dimensions = extra as AppDimensions

        // The children are ordered as in footer: optional credits, optional teaser text, then the
        // bottom gap unless noBottomSpace is set.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.sternColorsPalette.bgDefault),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // As in footer, either non-null string is enough to draw the credits block with its
            // leading gap.
            if (caption != null || author != null) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (windowType == WindowType.Expanded) dimensions.space20 else dimensions.space15)
                )

                // Clicks inside the credits go to onLinkClick with a null tag turned into an empty
                // string, and they are dropped when the callback is null.
                ImageCreditsElement(
                    windowType = windowType,
                    onExternalUrlClicked = { href, tag -> onLinkClick?.invoke(href, tag.orEmpty()) },
                    modifier = Modifier
                        .widthIn(
                            max = dimensions.maxTeaserSize
                        )
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    htmlCredits = author,
                    credits = caption,
                )
            }

            // The null check on the header lets the compiler treat content as non-null inside the
            // block, so teaserHtml and brand can be read directly.
            if (content != null && !content.teaserHtml.isNullOrBlank()) {
                // The gap before the teaser matches footer: space50, space60 or space80 by window
                // class.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (windowType) {
                                WindowType.Compact -> dimensions.space50
                                WindowType.Medium -> dimensions.space60
                                WindowType.Expanded -> dimensions.space80
                            }
                        )
                )

                // Width capping, centring and padding follow the same modifier order as in footer.
                HtmlContainerItem(
                    html = content.teaserHtml ?: "",
                    windowType = windowType,
                    modifier = Modifier
                        .widthIn(
                            max = dimensions.maxTeaserSize
                        )
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    tag = "textview",
                    style = AppTheme.typography.factTypography.bodyMdMediumOrBodyXlMedium
                        .copy(color = AppTheme.sternColorsPalette.txtDefault),
                    onLinkClick = onLinkClick,
                    brand = content.brand,
                )
            }

            // For the top-level function, noBottomSpace comes from showCredits, so the gap
            // disappears whenever that flag is true.
            if (!noBottomSpace)
                Spacer(
                    modifier = Modifier
                        .height(
                            when (windowType) {
                                WindowType.Compact -> dimensions.space25
                                WindowType.Medium -> dimensions.space30
                                WindowType.Expanded -> dimensions.space40
                            }
                        )
                        .fillMaxWidth()
                )
        }
    }

    /**
     * Reads caption as the quote HTML, author as the title, model as the quote's author and
     * noBottomSpace as the dark theme flag. All of these were placed there by the quote
     * constructor.
     */
    @Composable
    private fun quote(brand: PartnerBrand?, modifier: Modifier) {
        // noBottomSpace holds the dark theme flag here: dark gets the subtle background, light the
        // brand color.
        val bgColor = if (noBottomSpace) {
            AppTheme.sternColorsPalette.bgSubtle
        } else {
            AppTheme.sternColorsPalette.bgBrand100
        }

        // Compact windows stack the icon, the quote and the attribution vertically. Medium and
        // Expanded windows place the icon beside a column holding the quote and the attribution.
        if (windowType == WindowType.Compact) {
            // The caller's Modifier, which the quote constructor stored in content, is applied
            // only to this Compact column; the Row below starts from a fresh Modifier.
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the Compact layout draws the icon on a space50-square tile filled with
                // bgColor and rounded by 4dp, with the icon aligned to its top-start corner.
                Box(
                    modifier = Modifier
                        .size(AppTheme.dimensions.space50)
                        .background(
                            color = bgColor,
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The second positional argument is the icon's content description.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_quotation),
                        "iconQuote",
                        tint = AppTheme.sternColorsPalette.txtBrand500Variant,
                    )
                }
                // A null caption renders as an empty HTML block. The top padding of space25
                // separates the quote from the icon tile above it.
                HtmlContainerItem(
                    html = caption.orEmpty(),
                    windowType = windowType,
                    style = AppTheme.typography.factTypography.decorativeQuoteSc
                        .copy(color = AppTheme.sternColorsPalette.txtBrand500Variant),
                    modifier = Modifier.padding(top = AppTheme.dimensions.space25),
                    brand = brand
                )
                // model is cast to a nullable String, which matches only the author stored by the
                // quote constructor.
                QuoteTextItem(
                    author,
                    model as String?,
                    Modifier.padding(top = AppTheme.dimensions.space20)
                )
            }
        } else {
            // Because Compact is handled above, this branch serves Medium and Expanded. The start
            // inset is space50 for Medium and space140 otherwise, and the end inset is the
            // caller's horizontalPadding.
            Row(
                modifier = Modifier.padding(
                    start = if (windowType == WindowType.Medium) AppTheme.dimensions.space50 else AppTheme.dimensions.space140,
                    end = horizontalPadding,
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Here the icon has no background tile and sits directly beside the text column.
                Icon(
                    painter = painterResource(id = R.drawable.ic_quotation),
                    "iconQuote",
                    tint = AppTheme.sternColorsPalette.txtBrand500Variant
                )
                // The gap between the icon and the text column is space25 on Medium and space30 on
                // Expanded.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = if (windowType == WindowType.Medium) {
                                AppTheme.dimensions.space25
                            } else {
                                AppTheme.dimensions.space30
                            },
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The quote needs no top padding here, because the icon sits beside the text
                    // rather than above it.
                    HtmlContainerItem(
                        html = caption.orEmpty(),
                        windowType = windowType,
                        style = AppTheme.typography.factTypography.decorativeQuoteSc
                            .copy(color = AppTheme.sternColorsPalette.txtBrand500Variant),
                        brand = brand
                    )
                    // The attribution is padded by space25 in this layout, against space20 in the
                    // Compact layout.
                    QuoteTextItem(
                        author,
                        model as String?,
                        Modifier.padding(top = AppTheme.dimensions.space25),
                    )
                }
            }
        }
    }
}

/**
 * The media player's footer (variant 1): the credits (plain text) and the description (HTML)
 * above the header's teaser text. showCredits (the caller's fading overlay is shown) leaves out
 * the bottom gap.
 */
@Composable
fun TeaserFooterContent(
    credits: String?,
    description: String?,
    windowSize: WindowType,
    dimensions: AppDimensions,
    horizontalPadding: Dp,
    onExternalUrlClick: (String, String) -> Unit,
    header: HeaderUiModel?,
    showCredits: Boolean,
) = TeaserFooterContent(
    credits, description, windowSize, dimensions, horizontalPadding, onExternalUrlClick, header, showCredits, 1,
).invoke(currentComposer, 0)
