/*
 * A mapper that ignores its argument and returns null for every item.
 */
package de.obvovan.stern.ui.shared

private object TeaserBlockRowNullMapper : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
