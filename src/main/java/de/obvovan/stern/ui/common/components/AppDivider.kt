package de.obvovan.stern.ui.common.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme

/** The app's 1dp hairline between rows, in the subtle border colour of the theme. */
@Composable
fun AppHorizontalDividerDivider(modifier: Modifier = Modifier) =
    HorizontalDivider(modifier = modifier, thickness = 1.dp, color = AppTheme.sternColorsPalette.borderSubtle)

/** The same hairline standing upright, e.g. between a row's label and its expand icon. */
@Composable
fun AppVerticalDividerDivider(modifier: Modifier = Modifier) =
    VerticalDivider(modifier = modifier, thickness = 1.dp, color = AppTheme.sternColorsPalette.borderSubtle)
