package de.obvovan.stern.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/**
 * The derived-state calculation of a screen's compact flag: true when the measured root width, in
 * dp, is below the window's logical width ([logicalWidthDp]), as HomeScreen computes it. [mode]
 * names the call site.
 */
class CompactWidthCalculator(
    private val density: Density,
    private val logicalWidthDp: Int,
    private val rootSize: MutableState<IntSize>,
    val mode: Int,
) : () -> Boolean {
    override fun invoke(): Boolean =
        with(density) { rootSize.value.width.toDp() }.value < logicalWidthDp
}
