/*
 * Shows a playback-speed picker: a header row with a back arrow and a centred title, then a
 * scrolling list of the caller's option strings. Tapping a row passes its string to onSelect, and
 * tapping the arrow calls onBackButtonClick. The caller owns the selection state: rows are only
 * compared with selected, so the highlight moves only when the caller recomposes with a new value.
 */
package de.obvovan.stern.ui.opulentaudioplayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize

@Composable
fun OpulentAudioSpeedSelection(
	items: List<String>,
	selected: String?,
	height: Dp,
	onSelect: (String) -> Unit,
	onBackButtonClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	// Start and end padding are always space30, but top padding is dropped to zero on
	// compact-width windows.
	val topPadding = if (getAppWindowSize().widthInfo == WindowType.Compact) 0.dp else AppTheme.dimensions.space30
	// The column takes its fixed height from the caller, so the LazyColumn below scrolls within
	// whatever height the header leaves.
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
		modifier =
			modifier
				.fillMaxWidth()
				.height(height)
				.padding(
					start = AppTheme.dimensions.space30,
					top = topPadding,
					end = AppTheme.dimensions.space30
				)
	) {
		// The Box overlays both children, with the arrow at CenterStart and the title at Center,
		// so the title stays centred across the full width whatever the icon's width.
		Box(
			modifier =
				Modifier
					.fillMaxWidth()
					.padding(vertical = 20.dp),
			contentAlignment = Alignment.TopStart
		) {
			Icon(
				painter = painterResource(R.drawable.ic_arrow_left),
				contentDescription = "back button",
				tint = AppTheme.sternColorsPalette.txtLight,
				modifier = Modifier
					.align(Alignment.CenterStart)
					.clickable(onClick = onBackButtonClick)
			)
			SimpleTextView(
				text = stringResource(R.string.player_playback_speed),
				tag = stringResource(R.string.player_playback_speed),
				color = AppTheme.sternColorsPalette.txtLight,
				style = AppTheme.typography.factTypography.interactivePrimaryBase,
				modifier = Modifier.align(Alignment.Center)
			)
		}
		LazyColumn(
			contentPadding = PaddingValues(bottom = AppTheme.dimensions.space20),
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = AppTheme.dimensions.space10)
		) {
			// Each string serves as both text and tag, and duplicate strings appear as separate
			// rows, each highlighted if it equals selected.
			items(items) { item ->
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.clickable { onSelect(item) }
						.padding(vertical = AppTheme.dimensions.space20),
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.Start
				) {
					// The match is plain string equality, so a null selected leaves every row
					// dimmed and shows no checkmark.
					val contentColor =
						if (item == selected) {
							AppTheme.sternColorsPalette.txtLight
						} else {
							AppTheme.sternColorsPalette.txtLightTransparent600
						}
					SimpleTextView(
						text = item,
						tag = item,
						style = AppTheme.typography.factTypography.interactiveSecondaryXs,
						color = contentColor,
						modifier =
							Modifier
								.align(Alignment.CenterVertically)
								.padding(end = 2.dp)
					)
					// This icon is drawn on every row, tinted with the same colour as that row's
					// label.
					Icon(
						painter = painterResource(R.drawable.ic_close),
						contentDescription = null,
						tint = contentColor,
						modifier = Modifier.size(12.dp)
					)
					Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
					// Only the matching row gets the checkmark after the spacer; other rows simply
					// end there.
					if (item == selected) {
						Icon(
							painter = painterResource(R.drawable.ic_check_default),
							contentDescription = "checkmark",
							tint = AppTheme.sternColorsPalette.txtLight,
							modifier = Modifier
								.align(Alignment.CenterVertically)
								.size(16.dp)
						)
					}
				}
			}
		}
	}
}
