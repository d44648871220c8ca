/*
 * Holds one top app bar preview case: an optional title plus composable slots for the navigation
 * icon and the row of actions.
 */
package de.obvovan.stern.ui.common.components.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

data class AppTopAppBarParam(
    val title: String?,
    val navigationIcon: @Composable () -> Unit,
    val actions: @Composable RowScope.() -> Unit,
)
