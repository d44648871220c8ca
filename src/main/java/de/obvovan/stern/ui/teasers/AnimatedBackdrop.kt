/*
 * Fills all its parent's space with the given color as a backdrop inside an animated-visibility
 * scope.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedVisibilityScope.AnimatedBackdrop(color: Color) {
    Box(
        modifier = Modifier
                .fillMaxSize()
                .background(color.copy(alpha = 0.8f))
    )
}
