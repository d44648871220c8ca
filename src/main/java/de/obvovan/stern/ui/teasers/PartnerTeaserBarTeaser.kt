/*
 * Draws one partner brand's logo centered in a clickable box and, on a tap, passes the tile's
 * placeholder properties to the given callback.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon

/**
 * One tile of the partner bar (HorizontalMenuList): the partner brand's logo; a tap hands the
 * item's placeholder properties to [function].
 */
@Composable
internal fun PartnerTeaserBarTeaser(
    modifier: Modifier,
    function: (PlaceholderProperties) -> Unit,
    properties: PlaceholderProperties,
    brand: PartnerBrand,
) {
    // clickable comes before padding, so the vertical space20 padding lies inside the tap area and
    // enlarges it.
    Box(
        modifier = modifier
            .clickable { function(properties) }
            .padding(vertical = AppTheme.dimensions.space20),
        contentAlignment = Alignment.Center,
    ) {
        // Color.Unspecified disables tinting, so the logo keeps its own colors. The drawable is
        // requested for 24.dp, the same height it is drawn at. The brand's toString serves as the
        // accessibility description.
        Icon(
            painter = painterResource(brand.icon(24.dp)),
            contentDescription = brand.toString(),
            modifier = Modifier.height(24.dp),
            tint = Color.Unspecified,
        )
    }
}
