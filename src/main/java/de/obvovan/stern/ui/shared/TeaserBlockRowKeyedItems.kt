/*
 * Maps a list index to a key by applying mapper to the item at that index; an index outside items
 * throws.
 */
package de.obvovan.stern.ui.shared

import de.obvovan.stern.ui.entities.ContentDataUiModel

private class TeaserBlockRowKeyedItems(
    val mapper: (ContentDataUiModel) -> Any,
    val items: List<ContentDataUiModel>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapper(items[index])
}
