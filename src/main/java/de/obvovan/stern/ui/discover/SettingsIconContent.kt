/*
 * Draws the top app bar's settings icon button, which opens the settings screen through the
 * navigator.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

class SettingsIconContent(private val navigator: HomeScreenNavigator) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Keyed on navigator, the function reference keeps its identity across recompositions and
        // is only rebuilt when the navigator changes.
        val onSettingsClick: () -> Unit =
            remember(navigator) { navigator::navigateSettingsScreen }

        AppTopAppBarDefaults.SettingsIconButton(onClick = onSettingsClick)
    }
}
