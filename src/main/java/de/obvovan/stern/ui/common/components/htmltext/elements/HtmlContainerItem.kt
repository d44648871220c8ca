/*
 * Turns an HTML string into Compose UI. HtmlContainerItem parses the markup with Jsoup and passes
 * the body to Block inside an HtmlElementsScope. Block picks a renderer by tag name: ordered and
 * unordered lists go to OlUl, tables to Table, the body to HandleBodyTag, and pre or any other tag
 * to HtmlText as raw markup. HandleBodyTag splits the body's children into one leading HTML string
 * and a list of elements that go back through Block, using isNativeUIElement to find where the
 * split starts. The display settings from the caller are passed down unchanged through every
 * level.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope
import de.obvovan.stern.ui.common.components.htmltext.HtmlTags
import de.obvovan.stern.ui.common.components.htmltext.borderAndPadding
import de.obvovan.stern.ui.common.components.htmltext.parseStyle
import de.obvovan.stern.ui.common.components.htmltext.style.ColorPalette
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Tag

/**
 * The fold has two phases. Before the first list or table, text and elements are appended as
 * markup to one builder. From then on, each node is collected as its own block. For example, with
 * a body of "Hi <b>x</b><ul>…</ul> tail", textContent becomes "Hi <b>x</b>" and nativeElements
 * becomes [ul, p(" tail")]. In both phases, nodes that are neither text nor elements, such as
 * comments, are dropped.
 */
@Composable
fun HandleBodyTag(
    htmlElementScope: HtmlElementsScope,
    showBorder: Boolean,
    element: Element,
    tag: String,
    textAlign: TextAlign,
    style: TextStyle,
    maxLines: Int,
    palette: ColorPalette,
    onLinkClick: ((href: String, htmlTag: String) -> Unit)?,
    windowType: WindowType,
    modifier: Modifier,
    overflow: TextOverflow,
    brand: PartnerBrand?,
    isSelectable: Boolean,
    fillWidth: Boolean,
) {
    // Leading text is merged into one HTML string; from the first list or table on,
    // every following node is rendered as its own block.
    val (textContent, nativeElements) = element.childNodes()
        .fold(
            Pair(StringBuilder(), mutableListOf<Element>()),
            { (builder, nativeElements), node ->
                if (nativeElements.isNotEmpty()) {
                    // Once the split has begun, even inline elements such as b or a are rendered
                    // as separate blocks rather than merged into text.
                    if (node is Element) {
                        nativeElements.add(node)
                    } else if (node is TextNode) {
                        // Loose text after the split is wrapped in a new p element so that Block
                        // sends it down its generic HtmlText path. The clone keeps the original
                        // node in the parsed tree, because appendChild moves a node away from its
                        // current parent while childNodes() is still being walked.
                        nativeElements.add(Element(Tag.valueOf(HtmlTags.P.tagName), "").apply {
                            appendChild(node.clone())
                        })
                    }

                    Pair(builder, nativeElements)
                } else {
                    // outerHtml() gives the escaped markup of the text node, so it is appended
                    // as HTML text.
                    if (node is TextNode) builder.append(node.outerHtml())
                    else if (node is Element) {
                        if (node.isNativeUIElement) {
                            nativeElements.add(node)
                        } else builder.append(node.outerHtml())
                    }

                    Pair(builder, nativeElements)
                }
            })
    // An empty or whitespace-free empty body yields neither column. When both exist, the text
    // column comes before the block column, and each one applies the body's parsed border and
    // padding separately.
    if (textContent.isNotEmpty()) {
        Column(
            modifier = modifier
                .wrapContentWidth()
                .borderAndPadding(
                    style = htmlElementScope.parseStyle(element),
                )
        ) {
            // Only this path lets fillWidth decide the width. The Pre and generic branches in
            // Block always fill the width.
            HtmlText(
                text = textContent.toString(), modifier = Modifier
                    .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                    .setTagAndId(tag)
                    .semantics {
                        testTag = tag
                    },
                textAlign = textAlign, textStyle = style, maxLines = maxLines,
                onLinkClick = onLinkClick, overflow = overflow,
                spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
                partnerBrand = brand,
            )
        }
    }
    if (nativeElements.isNotEmpty()) {
        // Unlike the text column, this one wraps both width and height.
        Column(
            modifier = modifier
                .wrapContentSize()
                .borderAndPadding(
                    style = htmlElementScope.parseStyle(element),
                )
        ) {
            // Block is called without the caller's modifier here, so each child gets Modifier by
            // default.
            nativeElements.forEach {
                htmlElementScope.Block(
                    it,
                    windowType,
                    showBorder = showBorder,
                    tag = tag,
                    textAlign = textAlign,
                    style = style,
                    maxLines = maxLines,
                    overflow = overflow,
                    palette = palette,
                    onLinkClick = onLinkClick,
                    brand = brand,
                    isSelectable = isSelectable,
                    fillWidth = fillWidth
                )
            }
        }
    }
}

/**
 * Tag names are lowercased before matching, so the branch chosen does not depend on letter case.
 * Any tag without its own branch falls through to the spacer and HtmlText.
 */
@Composable
fun HtmlElementsScope.Block(
    element: Element,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
    tag: String = "htmlTextView",
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    palette: ColorPalette = ColorPalette.html,
    onLinkClick: ((href: String, htmlTag: String) -> Unit)? = null,
    brand: PartnerBrand? = null,
    isSelectable: Boolean = false,
    fillWidth: Boolean = true
) {
    when (element.tagName().lowercase()) {
        HtmlTags.OL.tagName -> OlUl(
            showBorder,
            element,
            true,
            style,
            windowType,
            onLinkClick,
            partnerBrand = brand
        )

        HtmlTags.UL.tagName -> OlUl(
            showBorder,
            element,
            false,
            style,
            windowType,
            onLinkClick,
            partnerBrand = brand
        )

        // The column count comes from the first row's cell count, and the row count from every tr,
        // including rows of nested tables. For example, three rows of two cells give 2 columns and
        // 3 rows. A table with no rows gives 0 and 0.
        HtmlTags.TABLE.tagName -> Table(
            element,
            tag,
            element.select("tr").firstOrNull()?.children()?.size ?: 0,
            element.select("tr").size,
            windowType,
            onLinkClick,
            modifier
        )

        // element.toString() passes the whole outer markup, including the pre tag itself, to
        // HtmlText. No spacer is added in front of it.
        HtmlTags.Pre.tagName -> HtmlText(
            text = element.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .setTagAndId(tag)
                .semantics {
                    testTag = tag
                },
            textAlign = textAlign,
            textStyle = style,
            maxLines = maxLines,
            onLinkClick = onLinkClick,
            overflow = overflow,
            spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
            partnerBrand = brand,
        )

        HtmlTags.BODY.tagName -> HandleBodyTag(
            this,
            showBorder,
            element,
            tag,
            textAlign,
            style,
            maxLines,
            palette,
            onLinkClick,
            windowType,
            modifier,
            overflow,
            brand,
            isSelectable,
            fillWidth,
        )

        else -> {

            // A spacer comes before every element that reaches the generic branch, including the
            // synthetic p wrappers. It is smaller in the compact window type.
            Spacer(
                Modifier.height(
                    if (windowType == WindowType.Compact) AppTheme.dimensions.space25
                    else AppTheme.dimensions.space30
                )
            )

            HtmlText(
                text = element.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .setTagAndId(tag)
                    .semantics {
                        testTag = tag
                    },
                textAlign = textAlign,
                textStyle = style,
                maxLines = maxLines,
                onLinkClick = onLinkClick,
                overflow = overflow,
                spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
                partnerBrand = brand,
            )
        }
    }
}

@Composable
fun HtmlContainerItem(
    html: String,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
    tag: String = "htmlTextView",
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    palette: ColorPalette = ColorPalette.html,
    onLinkClick: ((href: String, htmlTag: String) -> Unit)? = null,
    brand: PartnerBrand? = null,
    isSelectable: Boolean = false,
    fillWidth: Boolean = true
) {
    // Jsoup always builds a html/head/body skeleton, so body() has a value even for empty input,
    // and Block starts on its BODY branch.
    val doc: Document = Jsoup.parse(html)

    // The palette goes both into the scope, which parseStyle reads, and to Block, which passes it
    // on to HandleBodyTag.
    HtmlElementsScope(colorPalette = palette).run {
        Column(modifier = modifier) {
            val element = doc.body()

            this@run.Block(
                element,
                windowType,
                showBorder = showBorder,
                tag = tag,
                textAlign = textAlign,
                style = style,
                maxLines = maxLines,
                overflow = overflow,
                palette = palette,
                onLinkClick = onLinkClick,
                brand = brand,
                isSelectable = isSelectable,
                fillWidth = fillWidth,
            )
        }
    }
}

/**
 * Only these three tags start the block phase in HandleBodyTag. A pre element met before any of
 * them is merged into the text string instead of reaching Block's Pre branch.
 */
val Element.isNativeUIElement: Boolean
    get() = when (this.tagName().lowercase()) {
        HtmlTags.OL.tagName,
        HtmlTags.UL.tagName,
        HtmlTags.TABLE.tagName -> true

        else -> false
    }
