/*
 * Predicate matching only paid-barrier content items, so null and every other value give false.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.teaser.domain.ContentData

internal object PaidBarrierFilter : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is ContentData.PaidBarrier
}
