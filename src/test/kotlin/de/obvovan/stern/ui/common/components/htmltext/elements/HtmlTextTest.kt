/*
 * Robolectric Compose tests of the HTML text components. Each test renders markup inside AppTheme,
 * then either captures the laid-out AnnotatedString through onTextLayout or queries the semantics
 * tree. The checks cover which character ranges carry bold, strike-through, colour and link
 * styling. The link test also calls the link annotation's listener directly and expects the URL
 * and the link text to reach onLinkClick.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements


import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlTextTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun rendersBoldAndLinkSpansAndReportsLinkClicks() {
        val clicks = mutableListOf<Pair<String, String>>()
        // Set by onTextLayout during composition. It stays null if HtmlText never lays out, and
        // the checkNotNull below turns that into a readable failure.
        var laidOut: AnnotatedString? = null
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HtmlText(
                    text = "Hallo <b>fett</b> und <a href=\"https://www.stern.de/a.html\">Link</a>",
                    onTextLayout = { laidOut = it.layoutInput.text },
                    onLinkClick = { url, text -> clicks += url to text },
                )
            }
        }
        compose.waitForIdle()
        val text = checkNotNull(laidOut) { "HtmlText was not laid out" }
        // The tags are dropped and only the visible words remain. trimEnd makes the check ignore
        // trailing whitespace.
        assertEquals("Hallo fett und Link", text.text.trimEnd())
        // single fails on zero or several bold spans, so this also proves the bold style ends at
        // its closing tag.
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("fett", text.text.substring(bold.start, bold.end))
        val link = text.getLinkAnnotations(0, text.length).single()
        assertEquals("Link", text.text.substring(link.start, link.end))
        // The link must also carry a decorated span style that starts at the same offset as its
        // annotation.
        assertTrue(text.spanStyles.any { it.start == link.start && it.item.textDecoration != null })
        compose.runOnIdle {
            // The cast fails if the annotation is not a Clickable. Calling the listener directly
            // skips any hit-testing of where the link lies.
            val clickable = link.item as LinkAnnotation.Clickable
            clickable.linkInteractionListener!!.onClick(clickable)
        }
        assertEquals(listOf("https://www.stern.de/a.html" to "Link"), clicks)
    }

    @Test
    fun aColouredSpanBesideAStruckOutPriceEndsWhereItCloses() {
        var laidOut: AnnotatedString? = null
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HtmlText(
                    text = "<span class=\"strike\">19,99</span> jetzt <span style=\"color:#FF0000\">9,99</span> Euro",
                    onTextLayout = { laidOut = it.layoutInput.text },
                )
            }
        }
        compose.waitForIdle()
        val text = checkNotNull(laidOut) { "HtmlText was not laid out" }
        // The strike-through comes from a class attribute and the colour from an inline style.
        // Each must cover exactly its own span's text, so neither may spread into the words
        // between or after them.
        val strike = text.spanStyles.single { it.item.textDecoration == TextDecoration.LineThrough }
        assertEquals("19,99", text.text.substring(strike.start, strike.end))
        val red = text.spanStyles.single { it.item.color == Color.Red }
        assertEquals("9,99", text.text.substring(red.start, red.end))
    }

    @Test
    fun escapedCharactersOfTheLeadingTextStayText() {
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                HtmlContainerItem(html = "Die Tags &lt;b&gt; und &lt;i&gt;", windowType = WindowType.Compact)
            }
        }
        // The entities must decode to literal angle brackets shown as text, not be parsed as bold
        // or italic tags. Substring matching lets the node hold more text than this.
        compose.onNodeWithText("Die Tags <b> und <i>", substring = true).assertExists()
    }
}
