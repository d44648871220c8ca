package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Body run in the undispatched context: hands the collector to the operator's flowCollect
internal suspend fun <T> collectWithContextUndispatched2(
    flowOperator: ChannelFlowOperator<*, T>,
    collector: FlowCollector<T>
) {
    // Returns only after flowCollect has finished with this collector.
    flowOperator.flowCollect(collector)
}
