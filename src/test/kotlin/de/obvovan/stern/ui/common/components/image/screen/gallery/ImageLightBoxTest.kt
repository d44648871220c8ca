package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLightBoxTest {
    @get:Rule
    val compose = createComposeRule()

    private fun image(key: String, headline: String) = LightBoxImage(
        key = key, headline = headline, descriptionHtml = "Beschreibung $key", ratio = null,
        credits = "Foto $key", id = "id-$key", version = 1, name = "bild-$key", suffix = "jpg",
    )

    @Test
    fun showsTheCaptionOfTheStartPageAndCloseDismisses() {
        var dismissed = 0
        compose.setContent {
            AppTheme(isDarkTheme = false) { CompositionLocalProvider(LocalStickyPlayerPadding provides 0.dp) {
                ImageLightBox(
                    onDismiss = { dismissed++ },
                    showPaywall = {},
                    onLinkClicked = { _, _ -> },
                    images = listOf(image("a", "Erstes Bild"), image("b", "Zweites Bild")),
                    freePages = null,
                    indexSerializable = 1,
                )
            } }
        }
        compose.waitForIdle()
        compose.onNodeWithText("Zweites Bild", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("imageLightBoxCloseButton").performClick()
        compose.runOnIdle { assertEquals(1, dismissed) }
    }
}
