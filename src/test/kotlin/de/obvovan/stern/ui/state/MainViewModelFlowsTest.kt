/*
 * ForegroundFilterFlow passes only true values, so false, true, false, true yields two trues, and
 * plusUserFlow turns a null user into false.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MainViewModelFlowsTest {

    @Test
    fun onlyComingToTheForegroundTriggersTheBookmarkReload() = runBlocking {
        val passed = ForegroundFilterFlow(flowOf(false, true, false, true)).toList()

        assertEquals(listOf(true, true), passed)
    }

    @Test
    fun aMissingUserIsNoPlusUser() = runBlocking {
        assertEquals(listOf(false), flowOf(null).plusUserFlow().toList())
    }
}
