/*
 * Lays out a column with the theme's item spacing between children and start alignment. It holds
 * no children, so only the given modifier shapes what is drawn.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun DiscoverScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
    }
}
