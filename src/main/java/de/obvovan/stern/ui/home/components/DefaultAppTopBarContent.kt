/*
 * Holds the app bar state, visibility flags and commands, and when invoked inside a RowScope hands
 * them all to Actions without a colours argument.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import de.obvovan.stern.ui.home.state.AppBarState

internal class DefaultAppTopBarContent(val appBarState: AppBarState, val isTtsVisible: Boolean, val isBookmarkVisible: Boolean, val commands: AppBarCommands) {
    @Composable
    operator fun invoke(scope: RowScope) {
        scope.Actions(appBarState, isTtsVisible, isBookmarkVisible, commands)
    }

}
