/*
 * Four spacer classes give the vertical gaps between opulent header items. Each picks one height
 * token from AppTheme.dimensions based on the window type passed in at construction. Their only
 * state is that window type, and each is invoked like a composable with a lazy item scope.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

class OpulentHeaderSpacer(
    private val windowType: WindowType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                when (windowType) {
                    // Medium and the else branch both resolve to space60, so only Compact gets the
                    // smaller space50.
                    WindowType.Compact -> AppTheme.dimensions.space50
                    WindowType.Medium -> AppTheme.dimensions.space60
                    else -> AppTheme.dimensions.space60
                }
            ),
        )
    }
}

class OpulentHeaderKickerSpacer(
    private val windowType: WindowType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                if (windowType == WindowType.Expanded) AppTheme.dimensions.space40 else AppTheme.dimensions.space30
            ),
        )
    }
}

class OpulentHeaderFactsSpacer(
    private val windowType: WindowType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                when (windowType) {
                    WindowType.Compact -> AppTheme.dimensions.space60
                    WindowType.Medium -> AppTheme.dimensions.space70
                    WindowType.Expanded -> AppTheme.dimensions.space80
                }
            ),
        )
    }
}

class OpulentHeaderTeaserSpacer(
    private val windowType: WindowType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                if (windowType == WindowType.Expanded) AppTheme.dimensions.space200 else AppTheme.dimensions.space150
            ),
        )
    }
}
