/*
 * Checks how ImageLightBoxViewModel maps caption links to actions. It uses a DataLayerFixture
 * backed by a MockWebServer for the remote config use case, and real build info. The server is
 * shut down after each test.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLightBoxViewModelTest {
    private val server = MockWebServer()
    private val graph = DataLayerFixture(server)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aCaptionLinkGetsTheActionOfTheRemoteConfigRules() = runBlocking {
        // urlHandler suspends, so each call is bounded by withTimeout. A missing config then fails
        // after 10 s instead of hanging.
        val model = ImageLightBoxViewModel(graph.getRemoteConfigUseCase, GetBuildInfoUseCase(BuildInfoProviderImpl()))

        // mail links go to the system; by the in-app default rules an article address opens the article screen
        assertEquals(Action.SystemAction, withTimeout(10_000) { model.urlHandler("mailto:leserbriefe@example.org") })
        // A site-relative path ending in -123.html resolves to the Details destination of content
        // id 123.
        assertEquals(
            Action.NavigateAction(Destination.Content("123", DestinationType.Details)),
            withTimeout(10_000) { model.urlHandler("/politik/artikel-123.html") },
        )
    }
}
