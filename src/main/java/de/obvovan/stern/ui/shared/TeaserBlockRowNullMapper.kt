package de.obvovan.stern.ui.shared

/**
 * Maps every input to null, so all items share one null result.
 */
private object TeaserBlockRowNullMapper : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
