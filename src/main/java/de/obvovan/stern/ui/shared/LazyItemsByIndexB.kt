/*
 * Maps an index to selector(items[index]), so indices must lie within the items list.
 */
package de.obvovan.stern.ui.shared

import de.obvovan.stern.ui.entities.ContentDataUiModel

class LazyItemsByIndexB(private val selector: (ContentDataUiModel) -> Any?, private val items: List<ContentDataUiModel>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(
        items[index]
    )
}
