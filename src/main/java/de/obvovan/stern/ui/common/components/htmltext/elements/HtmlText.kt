/*
 * Turns an HTML string into Compose text. asHTML parses it with HtmlCompat and rebuilds it as an
 * AnnotatedString, either by swapping icon glyph characters for icon text from IconFontUtils or by
 * running a caller-supplied converter, and then maps the Android spans onto SpanStyles and
 * clickable link annotations. HtmlText sends the result to a debug-labelled variant when the
 * typography-label local is on. Otherwise it goes to HtmlTextContent, which picks DropCapParagraph
 * or LinkableText. Before parsing, strikeSpansToTags rewrites strike-class span elements into
 * strike tags so HtmlCompat produces StrikethroughSpan for them.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.localShowTypographyLabels
import de.obvovan.stern.ui.common.components.htmltext.appendIconsToLinks
import de.obvovan.stern.ui.common.components.htmltext.spanStyle
import de.obvovan.stern.ui.common.components.htmltext.style.spanStyle
import de.obvovan.stern.ui.common.components.text.DropCapParagraph
import de.obvovan.stern.ui.common.components.text.LinkableText
import de.obvovan.stern.ui.common.theme.Icon
import de.obvovan.stern.ui.common.theme.IconFontUtils
import de.obvovan.stern.ui.entities.PartnerBrand

import kotlin.math.min

/**
 * The default link style builds a throwaway TextView from LocalContext only to read its default
 * link colour, and that happens only when no colour is passed. Passing spanStyle = null leaves
 * links unstyled.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onLinkClick: ((String, String) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    flags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT,
    color: Color? = null,
    spanStyle: SpanStyle? = SpanStyle(color = color ?: Color(TextView(LocalContext.current).linkTextColors.defaultColor ), textDecoration = TextDecoration.Underline),
    partnerBrand: PartnerBrand? = null,
    asHtml: ((Spanned)->AnnotatedString)? = null,
    dropCap: Boolean = false,
) {
    val html: AnnotatedString = asHTML(text, flags, textStyle, spanStyle, onLinkClick, asHtml)
    // An empty result renders nothing at all, while whitespace-only text still reaches
    // HtmlTextContent.
    if(html.isEmpty()) return
    val showTypographyLabels = localShowTypographyLabels.current.value
    if (showTypographyLabels && html.isNotBlank()) {
        DebugLabeledHtmlText(html, textAlign, textStyle, softWrap, maxLines, minLines, onTextLayout, overflow, partnerBrand, dropCap, modifier = modifier)
        return
    }
    HtmlTextContent(html, textAlign, textStyle, softWrap, maxLines, minLines, onTextLayout, overflow, partnerBrand, dropCap, modifier = modifier)
}

@Composable
fun HtmlTextContent(
    content: AnnotatedString,
    textAlign: TextAlign,
    style: TextStyle,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    overflow: TextOverflow,
    partnerBrand: PartnerBrand?,
    dropCap: Boolean,
    modifier: Modifier = Modifier
) {
    // In drop-cap mode textAlign, softWrap, maxLines, minLines, overflow and onTextLayout are not
    // forwarded; only the text, brand and body style are.
    if (dropCap) {
        DropCapParagraph(
            modifier = modifier,
            text = content,
            brand = partnerBrand,
            bodyStyle = style,
        )
    } else {
        LinkableText(
            text = content,
            modifier = modifier,
            style = style.copy(textAlign = textAlign),
            softWrap = softWrap,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * This is composable only because link listeners are created with remember inside the span loop.
 */
@Composable
fun asHTML(
    html: String,
    flags: Int,
    textStyle: TextStyle,
    linkStyle: SpanStyle?,
    onLinkClick: ((String, String) -> Unit)?,
    asHtml: ((Spanned) -> AnnotatedString)?
): AnnotatedString {
    val builder = AnnotatedString.Builder()

    // Ranges in the built text that are taken by icons
    val iconPlaceholders = mutableListOf<IntRange>()
    // Count of trailing characters by which span ends near the end of the parsed text are pulled
    // back to fit the rebuilt text.
    val iconPad: Int
    // Falls back to the untouched HTML when icon appending yields blank output.
    var htmlToRender = html.appendIconsToLinks().takeIf { it.isNotBlank() } ?: html
    htmlToRender = strikeSpansToTags(htmlToRender)

    var spanned: Spanned = HtmlCompat.fromHtml(htmlToRender, flags)
    // These offsets index into the parsed Spanned, not into the builder, so they are later checked
    // against the builder length.
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    if (asHtml == null) {
        // Replace icon characters with icon text
        val plainString = spanned.toString().trim('\n')
        var fromIndex = 0
        var currentPos = 0
        var iconPadding = 0


        // One-character strings give a set lookup per character of the parsed text.
        val iconChars = Icon.entries.map { it.unicode.toString() }.toSet()

        plainString.forEachIndexed { index, char ->
            val charStr = char.toString()
            if (iconChars.contains(charStr)) {
                // Append text before this icon
                if (index > fromIndex) {
                    val textPart = plainString.substring(fromIndex, index)
                    builder.append(textPart)
                    currentPos += textPart.length
                }

                // Find the corresponding Icon enum
                val icon = Icon.entries.find { it.unicode == char }
                if (icon != null) {
                    // Format icon text using IconFontUtils
                    val iconText = IconFontUtils.buildIconText(icon, textStyle = textStyle)

                    // Record the range and add to builder
                    builder.append(iconText)
                    // Each icon adds its glyph length plus one, so a single-character glyph adds
                    // 2.
                    iconPadding += icon.unicode.toString().length + 1
                    // currentPos tracks the builder length, so this range covers exactly the
                    // inserted icon text in builder coordinates.
                    val range = currentPos until (currentPos + iconText.length)
                    iconPlaceholders.add(range)

                    currentPos += iconText.length
                }
                // Moving past the glyph keeps it out of the next copied text part.
                fromIndex = index + 1
            }
        }

        // Append remaining text
        if (fromIndex < plainString.length) {
            builder.append(plainString.substring(fromIndex))
        }
        iconPad = iconPadding
    } else {
        // A custom converter gets no icon substitution, no padding and no placeholders, so
        // underlines and links are never split around icons.
        val custom = asHtml(spanned)
        builder.append(custom)
        iconPad = 0
    }

    val htmlLength = spanned.length

    // Icon ranges sorted by start
    val safePlaceholders = iconPlaceholders.sortedBy { it.first }

    // Bullet spans are dropped, so list items keep their text but get no bullet styling.
    val spansToApply = spans.filter { it !is BulletSpan }
    for (span in spansToApply) {
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)

        // Spans reaching into the trailing icon padding are shifted back by it
        val targetEnd = if(end > (htmlLength - iconPad)) end - iconPad else end
        // Spans whose shifted range is inverted or runs past the built text are logged and skipped
        // rather than throwing.
        if (start > targetEnd || targetEnd > builder.length) {
            OneLogger.logger?.d("HtmlText", "error: target length: $targetEnd, but total length: ${builder.length}", false)
            continue
        }

        var spanStyle: SpanStyle? = when(span){
            is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
            is RelativeSizeSpan -> span.spanStyle(textStyle.fontSize)
            is StyleSpan -> span.spanStyle(textStyle)
            is UnderlineSpan -> span.spanStyle(textStyle)
            is ForegroundColorSpan -> span.spanStyle(textStyle)
            is TypefaceSpan -> span.spanStyle()
            is SuperscriptSpan -> span.spanStyle(textStyle)
            is SubscriptSpan -> span.spanStyle(textStyle)
            is URLSpan -> {
                // A click annotation is added only when a callback is given, but linkStyle is
                // still returned, so links look the same either way.
                onLinkClick?.let {
                    // The link text is read from the parsed text with the unshifted end.
                    val linkText = spanned.subSequence(start, end).toString()
                    // Keyed on callback, span and text so the same listener is reused across
                    // recompositions.
                    val listenerInterface = remember(it, span, linkText) {
                        LinkInteractionListener { _ -> it(span.url, linkText) }
                    }
                    builder.addLink(LinkAnnotation.Clickable("ClickableLinkTag", linkInteractionListener = listenerInterface), start = start, end = targetEnd)
                }
                linkStyle
            }
            else -> null
        }
        // Unrecognised span types, and links when linkStyle is null, add no style.
        if (spanStyle == null) continue

        // Underline and link styles skip the icon ranges
        if (span is UnderlineSpan || span is URLSpan) {
            // Splits the span into the pieces between icon ranges. For a span 0 to 10 with an icon
            // at 4..5, the first icon gives 0 until 4 and moves pos to 6, and the tail adds 6
            // until 10.
            val iconRanges = safePlaceholders.sortedBy { it.first }
            val subApplyRanges = mutableListOf<IntRange>()
            var pos = start
            for (ph in iconRanges) {
                // Icons that end before the current position are already passed, and the first
                // icon starting after the span end stops the scan.
                if (ph.last < pos) continue
                if (ph.first > targetEnd) break
                if (ph.first > pos) {
                    val segEnd = min(ph.first, targetEnd)
                    if (pos < segEnd) subApplyRanges.add(pos until segEnd)
                }
                pos = maxOf(ph.last + 1, pos)
                if (pos >= targetEnd) break
            }
            if (pos < targetEnd) subApplyRanges.add(pos until targetEnd)

            // IntRange is inclusive, so last + 1 converts it back to the exclusive end addStyle
            // expects.
            subApplyRanges.forEach { r -> builder.addStyle(spanStyle, r.first, r.last + 1) }
        } else {
            builder.addStyle(spanStyle, start, targetEnd)
        }
    }
    return builder.toAnnotatedString()
}

/**
 * A stack records for each open span tag whether it was a strike span, so its matching closing tag
 * becomes </strike> while other nested spans keep </span>. Only the exact text <span
 * class="strike"> matches, and a stray </span> on an empty stack is left unchanged.
 */
private fun strikeSpansToTags(html: String): String {
    val isStrike = ArrayDeque<Boolean>()
    return Regex("<span\\b[^>]*>|</span>").replace(html) { m ->
        if (m.value == "</span>") {
            if (isStrike.removeLastOrNull() == true) "</strike>" else m.value
        } else {
            val strike = m.value == "<span class=\"strike\">"
            isStrike.addLast(strike)
            if (strike) "<strike>" else m.value
        }
    }
}
