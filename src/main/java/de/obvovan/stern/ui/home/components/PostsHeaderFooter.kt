/*
 * Captures every value the posts header footer needs at construction and emits them through one
 * lazy item composable. The footer content sits inside a fading overlay on the theme's default
 * background. The single fadingEnabled flag switches both the overlay and the content.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.FadingOverlayContainer
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.HeaderUiModel

/**
 * Footer item of the article detail posts header, drawn inside a fading overlay container.
 */
class PostsHeaderFooter(
    val fadingEnabled: Boolean,
    val windowType: WindowType,
    val headerTitle: String,
    val headerSubtitle: String,
    val dimensions: AppDimensions,
    val offset: Float,
    val gridState: androidx.compose.foundation.lazy.grid.d,
    val header: HeaderUiModel
) {
    /**
     * Callable only inside a lazy list item scope.
     */
    @Composable
    fun LazyItemScope.Footer() {
        FadingOverlayContainer(
            enabled = fadingEnabled,
            windowType = windowType,
            background = AppTheme.sternColorsPalette.bgDefault
        ) {
            // Constructor values pass through unchanged; offset becomes topOffset.
            TeaserFooterContent(
                title = headerTitle,
                body = headerSubtitle,
                windowType = windowType,
                dimensions = dimensions,
                topOffset = offset,
                gridState = gridState,
                header = header,
                enabled = fadingEnabled
            )
        }
    }
}
