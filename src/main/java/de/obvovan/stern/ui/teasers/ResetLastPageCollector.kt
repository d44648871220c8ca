/*
 * Whatever Boolean arrives, true or false, passes -1 to setLastPageIndex for the held state.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

class ResetLastPageCollector(
    private val lastPageIndex: MutableIntState
) : FlowCollector<Boolean> {
    override suspend fun emit(action: Boolean) {
        setLastPageIndex(lastPageIndex, -1)
    }
}
