/*
 * Adapts a pager page lambda into a PagerScope composable that gives each page a fixed pageWidth
 * and passes the width modifier through withMeasuredHeight before handing it to pageContent. The
 * shared currentPage state is both the composition key passed to withMeasuredHeight and the target
 * its callback writes into.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class TeaserBlockRelatedPagerContent(
    private val pageContent: @Composable (Int, Modifier) -> Unit,
    private val pageWidth: Dp,
    private val density: Density,
    private val currentPage: MutableIntState,
) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun PagerScope.invoke(page: Int) {
        val pageModifier = Modifier.width(pageWidth)
        val modifier = withMeasuredHeight(
            modifier = pageModifier,
            density = density,
            compositionKey = currentPage.intValue,
            onHeightMeasured = remember { { value: Int -> currentPage.intValue = value } },
        )
        pageContent(page, modifier)
    }
}
