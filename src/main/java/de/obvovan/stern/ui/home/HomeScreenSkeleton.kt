/*
 * Lays out a home screen placeholder Column that is hidden from accessibility services, with its
 * children spaced by the theme's item spacing and aligned to the start.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun HomeScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.semantics {
            // Hiding it stops screen readers from announcing a placeholder that carries no
            // content.
            hideFromAccessibility()
        },
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {

    }
}
