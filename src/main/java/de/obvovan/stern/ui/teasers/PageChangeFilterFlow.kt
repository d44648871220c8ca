/*
 * Wraps a pair flow so each collector receives it through PageChangeFilterCollector, which drops
 * equal-index pairs.
 */
package de.obvovan.stern.ui.teasers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageChangeFilterFlow(
    private val source: Flow<Pair<Int, Int>>
) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        source.collect(PageChangeFilterCollector(collector))
    }
}
