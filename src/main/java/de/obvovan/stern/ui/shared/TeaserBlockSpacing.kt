/*
 * Emits the vertical gaps that follow a teaser block inside a lazy list item. An upper spacer,
 * tinted with the given background or a colour looked up from the block type, is skipped for
 * OpulentL and Extra blocks. A lower spacer in the app background colour is added only when
 * showBottomSpacer is set. Both heights grow with the window size class.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

class TeaserBlockSpacing(
    private val background: Color?,
    private val teaserGroup: ContentDataUiModel.TeaserGroup,
    private val windowType: WindowType,
    private val dimensions: AppDimensions,
    private val showBottomSpacer: Boolean,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // A non-null background overrides the colour that getBackgroundColor returns for the block
        // type.
        val currentBackground = background ?: getBackgroundColor(teaserGroup.teaserGroup)

        // The two spacers are independent, so an OpulentL or Extra block with showBottomSpacer set
        // still gets the lower gap. With neither condition met, the item draws nothing.
        if (teaserGroup.teaserGroup != TeaserBlockType.OpulentL && teaserGroup.teaserGroup != TeaserBlockType.Extra) {
            Spacer(
                modifier =
                    Modifier
                        .background(currentBackground)
                        .fillMaxWidth()
                        .height(
                            when (windowType) {
                                WindowType.Compact, WindowType.Medium -> dimensions.space50
                                WindowType.Expanded -> dimensions.space80
                            },
                        ),
            )
        }

        // Drawn in bgApp rather than currentBackground, so the lower gap matches the app backdrop
        // even when the block above it is tinted.
        if (showBottomSpacer) {
            Spacer(
                modifier =
                    Modifier
                        .background(AppTheme.sternColorsPalette.bgApp)
                        .fillMaxWidth()
                        .height(
                            height =
                                when (windowType) {
                                    WindowType.Compact -> dimensions.space15
                                    WindowType.Medium -> dimensions.space20
                                    WindowType.Expanded -> dimensions.space30
                                },
                        ),
            )
        }
    }
}
