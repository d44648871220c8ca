/*
 * Shifts a pair forward, so (1, 2) with index 3 gives (2, 3).
 */
package de.obvovan.stern.ui.teasers

class PageChangeTransform {
    suspend operator fun invoke(
        pagePair: Pair<Int, Int>,
        pageIndex: Int
    ): Pair<Int, Int> = pagePair.second to pageIndex
}
