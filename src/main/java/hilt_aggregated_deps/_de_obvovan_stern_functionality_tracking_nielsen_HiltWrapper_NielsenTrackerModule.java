package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_NielsenTrackerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.tracking.nielsen.HiltWrapper_NielsenTrackerModule"
)
public class _de_obvovan_stern_functionality_tracking_nielsen_HiltWrapper_NielsenTrackerModule {
}
