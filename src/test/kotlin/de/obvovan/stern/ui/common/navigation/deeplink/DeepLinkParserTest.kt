/*
 * Checks Uri.toNavigationTarget, which turns a link into a NavigationTarget made of a host type,
 * an optional id and a presentation mode. The cases cover the selleza scheme with known and
 * unknown hosts, the deeplink.to host that takes its host from the path, a web link, an excluded
 * web path, and a mailto link that matches none of them.
 */
package de.obvovan.stern.ui.common.navigation.deeplink

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {

    /**
     * Uri.parse needs the Android framework, which is why the class runs on Robolectric.
     */
    private fun target(uri: String) = Uri.parse(uri).toNavigationTarget()

    @Test
    fun sellezaArticleKeepsIdAndPresentation() {
        assertEquals(
            NavigationTarget(HostType.Article, "12345", PresentationMode.Modal),
            target("selleza://article/12345?presentation=modal"),
        )
    }

    @Test
    fun deeplinkToTakesTheHostFromThePath() {
        assertEquals(
            NavigationTarget(HostType.Home, "abc", PresentationMode.Detail),
            target("selleza://deeplink.to/home?content=abc"),
        )
    }

    @Test
    fun consentAlwaysOpensModalWithoutId() {
        assertEquals(
            NavigationTarget(HostType.Consent, null, PresentationMode.Modal),
            target("selleza://consent?content=x&presentation=detail"),
        )
    }

    @Test
    fun webLinkBecomesArticleByPath() {
        assertEquals(
            NavigationTarget(HostType.Article, "/politik/some-story-123.html", PresentationMode.Detail),
            target("https://www.example.org/politik/some-story-123.html?presentation=modal"),
        )
    }

    @Test
    fun excludedPathGoesToTheBrowser() {
        val uri = "https://www.example.org/datenschutz"
        // The whole URI is kept as the id with ExternalBrowser.
        assertEquals(NavigationTarget(HostType.Current, uri, PresentationMode.ExternalBrowser), target(uri))
    }

    @Test
    fun unknownSellezaHostKeepsTheWholeLink() {
        assertEquals(
            NavigationTarget(HostType.Current, "somewhere/else", PresentationMode.Detail),
            target("selleza://somewhere/else"),
        )
    }

    @Test
    fun mailLinkFallsBackToUnknown() {
        assertEquals(
            NavigationTarget(HostType.UNKNOWN, null, PresentationMode.Detail),
            target("mailto:leser@stern.example"),
        )
    }
}
