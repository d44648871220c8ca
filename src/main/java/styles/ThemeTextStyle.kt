package styles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The theme's default text style, for plain texts that name no style of their own.
 */
@Composable
@ReadOnlyComposable
fun AppTheme.themeTextStyle(): TextStyle = typography.defaultTextStyle
