@file:JvmName("HtmlUtilsKt")

package de.obvovan.stern.ui.common.components.htmltext

import de.obvovan.stern.ui.common.theme.Icon
import kotlin.text.equals
import org.jsoup.Jsoup

fun String.appendIconsToLinks(): String {
    // parse html and add affiliate text instead of our custom icon
    val document = Jsoup.parse(this)
    document
        .select("${HtmlTags.A}.${HtmlTags.LinkExternal.tagName}")
        .forEach { link ->
            val parent = link.parent()
            // Only links whose direct parent is an affiliate span get the asterisk; the tag name
            // check ignores case.
            if (parent?.tagName()?.equals(HtmlTags.SPAN.tagName, true) == true &&
                parent.hasClass(HtmlTags.LinkAffiliate.tagName)) {
                link.append("*") // affiliate content
            } else {
                link.append(" ${Icon.EXTERNAL.unicode}") // external content
            }
        }
    // Jsoup.parse wraps fragments, so the result always has html, head and body elements.
    return document.outerHtml()
}
