/*
 * Draws a left-arrow back button only when content exists and is not dismissible; null content
 * draws nothing. The button's click runs a HomeScreenNavigatorAction built from the navigator.
 */
package de.obvovan.stern.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState

internal class BackButtonContent(
    private val content: HomeScreenState.Content?,
    private val navigator: HomeScreenNavigator,
    private val tintState: State<Color>,
) {

    @Composable
    operator fun invoke() {
        // Both checks are needed: content is nullable, and dismissible content gets no back arrow
        // here.
        if (content != null && !content.isDismissible) {
            val icon = painterResource(id = R.drawable.ic_arrow_left)
            // The click action is remembered per navigator, so recompositions reuse it until the
            // navigator changes. Reading tintState.value here makes a tint change recompose the
            // button.
            AppIconButton(
                icon = icon,
                testTag = "backButton",
                tint = tintState.value,
                onClick = remember(navigator) { HomeScreenNavigatorAction(navigator, 3) },
            )
        }
    }
}
