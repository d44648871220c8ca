package de.obvovan.stern.ui.common.components.htmltext.elements


import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import de.obvovan.stern.ui.common.theme.AppTheme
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
        assertEquals("Hallo fett und Link", text.text.trimEnd())
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("fett", text.text.substring(bold.start, bold.end))
        val link = text.getLinkAnnotations(0, text.length).single()
        assertEquals("Link", text.text.substring(link.start, link.end))
        assertTrue(text.spanStyles.any { it.start == link.start && it.item.textDecoration != null })
        compose.runOnIdle {
            val clickable = link.item as LinkAnnotation.Clickable
            clickable.linkInteractionListener!!.onClick(clickable)
        }
        assertEquals(listOf("https://www.stern.de/a.html" to "Link"), clicks)
    }
}
