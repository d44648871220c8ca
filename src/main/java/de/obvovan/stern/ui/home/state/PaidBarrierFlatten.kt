/*
 * Flattens nested content groups depth-first into one lazy sequence of non-group items, keeping
 * nulls and their order.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.teaser.domain.ContentData

internal fun flattenPaidBarrierItems(items: List<ContentData?>): Sequence<ContentData?> = sequence {
    items.forEach { item ->
        when (item) {
            is ContentData.Group -> yieldAll(flattenPaidBarrierItems(item.items))
            else -> yield(item)
        }
    }
}
