/*
 * Forwards a page-index pair downstream only when its two indices differ, so (2, 2) is dropped.
 */
package de.obvovan.stern.ui.teasers

import kotlinx.coroutines.flow.FlowCollector

class PageChangeFilterCollector(
    private val downstream: FlowCollector<Pair<Int, Int>>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(pagePair: Pair<Int, Int>) {
        if (pagePair.first != pagePair.second) downstream.emit(pagePair)
    }
}
