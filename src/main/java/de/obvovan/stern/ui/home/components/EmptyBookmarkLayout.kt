/*
 * Renders a scrollable, centered empty state for bookmarks: a title and subtitle, an illustration
 * picked by dark mode, an empty message and an outlined retry button. All spacing and side padding
 * are chosen from the window type before layout, and larger windows get larger gaps. The
 * composable holds no state of its own; its only output is the onRefreshClick callback.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

/**
 * isDarkMode defaults to the system theme but can be passed in, as for a preview; its only effect
 * is which illustration drawable is loaded.
 */
@Composable
fun EmptyBookmarkLayout(
    windowType: WindowType,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
    isDarkMode: Boolean = isSystemInDarkTheme()
) {
    // Side padding grows with the window class: Compact uses space30, Medium space50, Expanded
    // space100. Each of these when blocks is used as an expression, so it must cover every
    // WindowType value, and a new value will not compile until each block handles it.
    val horizontalPadding = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space30
        WindowType.Medium -> AppTheme.dimensions.space50
        WindowType.Expanded -> AppTheme.dimensions.space100
    }

    val iconTopSpacer = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space50
        WindowType.Medium -> AppTheme.dimensions.space80
        WindowType.Expanded -> AppTheme.dimensions.space100
    }

    // This value is used only as the column's bottom padding, under the footer spacer; Medium and
    // Expanded share it.
    val buttonVerticalSpacing = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space30
        WindowType.Medium, WindowType.Expanded -> AppTheme.dimensions.space50
    }

    val subtitleSpacer = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space25
        WindowType.Medium, WindowType.Expanded -> AppTheme.dimensions.space30
    }

    val footerSpacer = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space50
        WindowType.Medium -> AppTheme.dimensions.space80
        WindowType.Expanded -> AppTheme.dimensions.space100
    }

    // verticalScroll is applied before background and padding, so the background and padding
    // belong to the scrolled content and move with it. This lets short screens still reach the
    // retry button.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgSecondary)
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                top = AppTheme.dimensions.space60,
                bottom = buttonVerticalSpacing
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        SimpleTextView(
            text = stringResource(id = R.string.bookmarks_title),
            tag = "textBookmarksTitle",
            style = AppTheme.typography.factTypography.headlineSc2xlAlt
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space10))

        SimpleTextView(
            text = stringResource(id = R.string.bookmarks_subtitle),
            tag = "textBookmarksSubTitle",
            style = AppTheme.typography.factTypography.bodyBase
        )

        Spacer(modifier = Modifier.height(iconTopSpacer))

        // The dark drawable is used when isDarkMode is true. fillMaxWidth lets the image scale to
        // the column width inside the side padding.
        Image(
            painter = painterResource(if (isDarkMode) R.drawable.ic_fallback_dark else R.drawable.ic_fallback),
            contentDescription = "iconFallback",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space40))

        // fillMaxWidth plus TextAlign.Center is what centers wrapped lines. The column's
        // CenterHorizontally alignment only centers the text block, not the lines inside it.
        SimpleTextView(
            text = stringResource(id = R.string.bookmarks_empty_title),
            tag = "textBookmarksEmptyTitle",
            modifier = Modifier.fillMaxWidth(),
            align = TextAlign.Center,
            style = AppTheme.typography.factTypography.headlineScLg
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space10))

        SimpleTextView(
            text = stringResource(id = R.string.bookmarks_empty_description),
            tag = "textBookmarksEmptyDescription",
            modifier = Modifier.fillMaxWidth(),
            align = TextAlign.Center,
            style = AppTheme.typography.factTypography.bodyBase
        )

        Spacer(modifier = Modifier.height(subtitleSpacer))

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The transparent containerColor overrides the filled button colors, so the outline
            // comes from the border alone. The click goes straight to onRefreshClick.
            OutlinedButton(
                onClick = onRefreshClick,
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(1.dp, AppTheme.sternColorsPalette.bdDefault),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
            ) {
                Text(
                    text = stringResource(id = R.string.bookmarks_btn_retry),
                    style = AppTheme.typography.factTypography.bodyBase,
                    color = AppTheme.sternColorsPalette.textActionFilled,
                )
            }
        }

        // This space is added below the button, on top of the column's bottom padding.
        Spacer(modifier = Modifier.height(footerSpacer))
    }
}
