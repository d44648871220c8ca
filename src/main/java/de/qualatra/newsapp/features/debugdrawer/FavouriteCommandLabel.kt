/*
 * A composable label that shows a fixed command name as Text, drawn by an invoke call that takes a
 * RowScope.
 */
package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class FavouriteCommandLabel(private val name: String) {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        // Only the name is set; colour and style come from the surrounding theme defaults.
        Text(
            text = this.name
        )
    }
}
