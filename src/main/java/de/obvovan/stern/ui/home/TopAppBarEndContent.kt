/*
 * Renders the content actions in the top bar's trailing row. It works like the Details branch of
 * TopAppBarActionsContent, but it needs a non-null navigator and passes an explicit tint color.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.home.components.TopAppBarActions
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState

internal class TopAppBarEndContent(
    private val content: HomeScreenState.Content?,
    private val onAction: ContentActionsLambda,
    private val context: Context,
    private val navigator: HomeScreenNavigator,
    private val tintState: State<Color>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // TopAppBarActions runs inside the row's scope. Because the tint is read from State during
        // composition, a tint change recomposes the actions.
        with(rowScope) {
            TopAppBarActions(
                content = content,
                onAction = onAction,
                context = context,
                navigator = navigator,
                tintColor = tintState.value,
            )
        }
    }
}
