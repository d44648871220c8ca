/*
 * Checks the submittable extension, which turns a loader returning LoadingEvent flows into a flow
 * of SubmitLoadingState that runs the loader only when submit is called. Both tests collect on
 * backgroundScope with UnconfinedTestDispatcher and SharingStarted.Eagerly, so each emission
 * reaches states synchronously and states.last() can be read right after each call. The first test
 * ties each run to the current value of a parameter flow; the second maps failure and empty
 * outcomes.
 */
package de.obvovan.stern.ui.common.loading

import androidx.lifecycle.ViewModel
import de.obvovan.stern.ui.common.loading.submit.SubmitLoadingState
import de.obvovan.stern.ui.common.loading.submit.submittable
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class SubmittableTest {

    /**
     * A bare ViewModel serves as the receiver the submittable extension needs.
     */
    private val viewModel = object : ViewModel() {}

    @Test
    fun submitRunsTheEventsOfTheCurrentParams() = runTest(UnconfinedTestDispatcher()) {
        val params = MutableStateFlow(1)
        // The loader maps parameter p to Loading, then Success(p * 10): 1 gives Success(10) and 2
        // gives Success(20).
        val submittable = viewModel.submittable(params, backgroundScope, SharingStarted.Eagerly) { p: Int ->
            flowOf(LoadingEvent.Loading, LoadingEvent.Success(p * 10))
        }
        val states = mutableListOf<SubmitLoadingState<Int>>()
        submittable.flow.onEach { states += it }.launchIn(backgroundScope)

        // Before any submit, the flow already shows Idle.
        assertEquals(SubmitLoadingState.Idle, states.last())
        submittable.submit()
        assertEquals(SubmitLoadingState.Success(10), states.last())
        // A new parameter resets to Idle and does not submit by itself.
        params.value = 2
        assertEquals(SubmitLoadingState.Idle, states.last())
        submittable.submit()
        assertEquals(SubmitLoadingState.Success(20), states.last())
    }

    @Test
    fun errorsAndEmptyResultsMapToTheirStates() = runTest(UnconfinedTestDispatcher()) {
        // A var read by the loader on each submit, so reassigning it changes what the next submit
        // emits.
        var result: LoadingEvent<String> = LoadingEvent.Error(ErrorReason.NetworkConnection)
        val submittable = viewModel.submittable(backgroundScope, SharingStarted.Eagerly) { flowOf(result) }
        val states = mutableListOf<SubmitLoadingState<String>>()
        submittable.flow.onEach { states += it }.launchIn(backgroundScope)

        submittable.submit()
        assertEquals(SubmitLoadingState.Error(ErrorReason.NetworkConnection), states.last())
        result = LoadingEvent.EmptySuccess
        submittable.submit()
        // EmptySuccess maps back to Idle, not to a Success state.
        assertEquals(SubmitLoadingState.Idle, states.last())
    }
}
