/*
 * Loads an opulent article through the real content repository and widget use case, with its JSON
 * served by a local mock HTTP server, and maps the resulting Content to UI models with
 * ContentToUiMapper. The same Content is mapped twice, once with the drop-cap switch on in the
 * remote config and once with it off. Only the text elements are compared: their HTML in document
 * order, which one gets the drop cap, and the index prefix of their keys.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.content.data.ContentRepositoryImpl
import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.UrlHandlingRules
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentToUiMapperTest {
    /**
     * The server starts when the test instance is built, so DataLayerFixture can be pointed at it
     * at once; each test enqueues its response before the first request, and tearDown shuts the
     * server down.
     */
    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Every RemoteConfig argument is fixed except the drop-cap flag, so the two mappings in the
     * test differ only in that switch.
     */
    private fun remoteConfig(dropCap: Boolean) = RemoteConfig(
        "1.0", "", "", UrlHandlingRules(emptyList()), "news", false, false, false, false, dropCap, false,
        1.hours, "", 3, "", 1.hours, false, null,
    )

    private val noConsent = ConsentState(false, false, false, false, false, false, false, null)

    /**
     * The leading 0 passed to the mapper reappears as the first part of every key ("0_0", "0_1"),
     * and consent is all false with an empty playback-position map.
     */
    private fun map(content: Content, dropCap: Boolean) = ContentToUiMapper.map(
        0, content, emptyList(), "ob-key", "https://localhost/a", "/6499/ad", emptyList(), null,
        noConsent, null, remoteConfig(dropCap), PlaybackPositions(),
    )

    @Test
    fun anOpulentPageGetsADropCapOnItsFirstTextOnlyWhenTheRemoteConfigAllowsIt() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"type":"article","subType":"opulent","main":[""" +
                    """{"type":"text-element","contentHtml":"Anfang"},{"type":"text-element","contentHtml":"Danach"}]}""",
            ),
        )
        // The cast assumes the use case returns ResourceResponse.Data; any other response makes
        // the test fail with a ClassCastException instead of an assertion message.
        val content = (GetWidgetContentUseCase(ContentRepositoryImpl(graph.contentDataSource()))(false)
            as ResourceResponse.Data<Content>).value

        val texts = map(content, dropCap = true).content.filterIsInstance<ContentDataUiModel.TextElement>()
        assertEquals(listOf("Anfang", "Danach"), texts.map { it.contentHtml })
        // Only the first text of the opulent page gets the drop cap, so the result is [true,
        // false], not one flag per paragraph.
        assertEquals(listOf(true, false), texts.map { it.isDropCapEnabled })
        // Keys are split on "_" and only the first two parts are kept, so any suffix after the
        // element index is ignored: the two texts give "0_0" and "0_1".
        assertEquals(listOf("0_0", "0_1"), texts.map { it.key.split("_").take(2).joinToString("_") })

        // Mapping the same Content again with the flag off has to clear the drop cap on every
        // text, including the first.
        val plain = map(content, dropCap = false).content.filterIsInstance<ContentDataUiModel.TextElement>()
        assertEquals(listOf(false, false), plain.map { it.isDropCapEnabled })
    }
}
