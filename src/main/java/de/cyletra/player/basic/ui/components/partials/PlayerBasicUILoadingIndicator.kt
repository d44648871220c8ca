/*
 * Renders a Material 3 circular progress indicator with the loading test tag, so UI tests can find
 * it.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.cyletra.player.basic.ui.components.PlayerUIConstants

@Composable
public fun PlayerBasicUILoadingIndicator(modifier: Modifier = Modifier) {
    // No progress value is passed, so the indicator spins indefinitely instead of showing a
    // fraction.
    CircularProgressIndicator(modifier = modifier.testTag(PlayerUIConstants.Test.LOADING_INDICATOR))
}
