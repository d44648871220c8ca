/*
 * Maps a list index to whatever mapper returns for that item, null included; an index outside
 * items throws.
 */
package de.obvovan.stern.ui.shared

import de.obvovan.stern.ui.entities.ContentDataUiModel

private class TeaserBlockRowTypedItems(
    val mapper: (ContentDataUiModel) -> Any?,
    val items: List<ContentDataUiModel>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = mapper(items[index])
}
