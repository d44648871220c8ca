/*
 * Function object returning null for any argument, null included, whatever it receives.
 */
package de.obvovan.stern.ui.shared

object TeaserBlockRowLazyItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
