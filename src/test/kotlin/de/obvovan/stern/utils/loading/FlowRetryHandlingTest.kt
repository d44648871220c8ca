/*
 * Checks that addRetryStrategy reruns a flow that fails with an IOException while
 * otherExceptionsHandler returns true, then ends it with an Error event carrying the exception
 * message.
 */
package de.obvovan.stern.utils.loading

import java.io.IOException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowRetryHandlingTest {

    @Test
    fun anIoFailureComesOutAsAnErrorEventOnceRetryingStops() = runBlocking {
        var calls = 0
        val events = flow<LoadingEvent<String>> {
            calls++
            emit(LoadingEvent.Loading)
            throw IOException("connection reset")
        }.addRetryStrategy(otherExceptionsHandler = { attempt -> attempt < 1 }).toList()

        // The handler attempt < 1 allows exactly one retry, so the block runs twice; with a
        // zero-based attempt, 0 < 1 retries and 1 < 1 stops.
        assertEquals(2, calls)
        assertEquals(LoadingEvent.Error(ErrorReason.Unspecified("connection reset")), events.last())
    }
}
