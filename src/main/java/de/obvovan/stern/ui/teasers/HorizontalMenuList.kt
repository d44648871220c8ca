/*
 * Lays out a full-width row of partner-brand menu entries, each drawn in its brand's colour
 * palette. HorizontalMenuList skips entries without a brand, gives each remaining entry an equal
 * share of the width and puts spacers between them. HorizontalMenuItem picks the palette and hands
 * drawing to PartnerTeaserBarTeaser. A click flows back up as the placeholder properties plus the
 * entry itself as the TrackableMenu.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.selleza.analytics.data.TrackableMenu

@Composable
fun HorizontalMenuList(
    data: List<ContentDataUiModel.HorizontalMenuListItem>,
    onClick: (PlaceholderProperties, TrackableMenu) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.then(
            Modifier.fillMaxWidth(),
        ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // i is the index in the full list, not among rendered entries, so the spacer check below
        // compares it with an index taken from the same full list.
        data.forEachIndexed { i, item ->
            // Items without a partner brand are skipped entirely
            item.brandIdentifier?.let {
                // Weight 1 gives every rendered entry the same share of the row width, and the
                // click lambda adds the entry as the TrackableMenu next to the properties the item
                // reports.
                HorizontalMenuItem(
                    brand = it,
                    properties = item.properties,
                    function = {
                            properties ->
                        onClick.invoke(properties, item)
                    },
                    modifier = Modifier.weight(1F),
                )
                // The check compares against the last rendered item, so no spacer follows the
                // last visible item even when trailing entries have no brand.
                if (i != data.indexOfLast { entry -> entry.brandIdentifier != null }) {
                    Spacer(Modifier.width(AppTheme.dimensions.space15))
                }
            }
        }
    }
}

@Composable
private fun HorizontalMenuItem(
    brand: PartnerBrand,
    properties: PlaceholderProperties,
    function: (PlaceholderProperties) -> Unit,
    modifier: Modifier = Modifier,
    darkTheme: Boolean = isSystemInDarkTheme(),
) {
    CompositionLocalProvider(
        LocalSternColorsPalette provides when (brand) {
            PartnerBrand.Capital -> ColorPalettes.capital(darkTheme)
            PartnerBrand.Crime -> ColorPalettes.crime(darkTheme)
            PartnerBrand.Geo -> ColorPalettes.geo(darkTheme)
            PartnerBrand.Geolino -> ColorPalettes.geo(darkTheme)
            else -> ColorPalettes.stern(darkTheme)
        },
    ) {
        PartnerTeaserBarTeaser(modifier, function, properties, brand)
    }
}
