package de.obvovan.stern.functionality.consent.implementation

import de.obvovan.stern.functionality.consent.implementation.entities.SpLibState
import de.obvovan.stern.functionality.consent.implementation.entities.SpLibStateResult
import de.obvovan.stern.functionality.consent.implementation.entities.Uninitialized
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * awaits the result of the delegate
 * @return Result of type SpLibStateResult. If timeout reached, timeout error is returned
 */
internal suspend fun Flow<SpLibState>.awaitResult(): SpLibStateResult = withContext(Dispatchers.Default) {
    // Waits at most 10 s (10 000 ms) for a state other than Uninitialized; if none arrives,
    // Timeout is returned.
    val state = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
        this@awaitResult.first { it != Uninitialized }
    } ?: SpLibStateResult.Timeout

    // A non-result state re-collects the flow until a SpLibStateResult arrives, with no time limit
    // here.
    if (state is SpLibStateResult) state else this@awaitResult
        .filterIsInstance<SpLibStateResult>()
        .first()
}
