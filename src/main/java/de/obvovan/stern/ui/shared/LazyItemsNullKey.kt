/*
 * Function object that ignores its argument and always returns null.
 */
package de.obvovan.stern.ui.shared

object LazyItemsNullKey: (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
