/*
 * Lays out composable cells in a grid with a fixed number of columns. Grid creates a GridRowScope,
 * runs the content lambda so item and items collect cells in order, and then renders them inside a
 * Column through Compose.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class GridRowScope(private val columnCount: Int) {
	/**
	 * Cells are stored row by row, in the order they were added.
	 */
	private val cells = ArrayList<@Composable () -> Unit>()

	@Composable
	internal fun Compose(modifier: Modifier = Modifier) {
		Box(modifier, contentAlignment = Alignment.TopStart) {
			// Only complete rows are laid out; leftover cells of a partial row are not shown.
			val rowCount = (cells.size / columnCount)
			for (i in 0 until rowCount) {
				Row(
					Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.SpaceEvenly,
					verticalAlignment = Alignment.Top
				) {
					for (j in 0 until columnCount) {
						// Equal weights give every column the same share of the row width,
						// whatever each cell contains.
						Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
							// Row-major index, so with 3 columns the cell at row 1, column 2 is
							// cells[5].
							cells[i * columnCount + j]()
						}
					}
				}
			}
		}
	}

	fun item(content: @Composable () -> Unit) {
		cells.add(content)
	}

	fun <T> items(values: List<T>, content: @Composable (T) -> Unit) {
		values.forEach {
			// Each list element becomes its own cell that captures that element.
			item {
				content(it)
			}
		}
	}
}

@Composable
fun Grid(
	columnCount: Int,
	modifier: Modifier = Modifier,
	content: GridRowScope.() -> Unit
) {
	// apply must run the content before Compose, so that the cell list is filled when it is read.
	GridRowScope(columnCount).apply(content).run {
		Column(
			modifier,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			Compose()
		}
	}
}
