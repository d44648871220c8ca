/*
 * Draws the logo icon in the top bar, but only on the Home content screen. On every other screen
 * type the composable emits nothing, so callers can place it unconditionally.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.SemanticsClearLambda

class HomeScreenLogoIcon(
    private val screenType: ContentScreenType,
) {
    @Composable
    operator fun invoke() {
        if (screenType == ContentScreenType.Home) {
            // Color.Unspecified leaves the drawable's own colors untinted, and the width is fixed
            // at 22dp. The semantics block does not merge descendants, and remember builds its
            // properties once per composition slot rather than on every recomposition.
            Icon(
                painter = painterResource(id = R.drawable.ic_stern_logo),
                contentDescription = "sternLogo",
                modifier = Modifier
                    .width(22.dp)
                    .semantics(mergeDescendants = false, properties = remember { SemanticsClearLambda(25) }),
                tint = Color.Unspecified,
            )
        }
    }
}
