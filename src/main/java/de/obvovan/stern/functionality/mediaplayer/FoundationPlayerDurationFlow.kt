package de.obvovan.stern.functionality.mediaplayer

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps the values of the source flow to [Duration].
 */
internal class FoundationPlayerDurationFlow<T>(
    private val source: Flow<T>,
) : Flow<Duration> {
    /**
     * Every collect call subscribes to the source anew, so the flow stays cold; each value passes
     * through DurationCollector.
     */
    override suspend fun collect(
        collector: FlowCollector<Duration>,
    ) {
        source.collect(
            DurationCollector(collector),
        )
    }
}
