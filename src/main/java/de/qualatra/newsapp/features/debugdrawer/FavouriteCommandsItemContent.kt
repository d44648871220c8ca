package de.qualatra.newsapp.features.debugdrawer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * @param items List of pairs, which define favourite commands, represented as label-command pairs.
 * @param onCommandSelected A callback which is called with the command of the clicked item.
 */
class FavouriteCommandsItemContent(
	private val items: List<Pair<String, String>>,
	private val onCommandSelected: (String) -> Unit,
	private val dirty: Int,
) {
	@Composable
	fun LazyItemScope.Item(index: Int) {
		// index must be within items; an out-of-range index throws IndexOutOfBoundsException.
		val (label, command) = items[index]

		// Keyed on callback and command, so Button keeps the same onClick lambda until either
		// changes.
		val clickAction = remember(onCommandSelected, command) {
			{ onCommandSelected(command) }
		}

		Button(
			onClick = clickAction,
			modifier = Modifier.padding(start = 12.dp)
		) {
			FavouriteCommandLabel(label)(this)
		}
	}
}
