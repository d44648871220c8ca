package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_BrazeTrackerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.tracking.braze.HiltWrapper_BrazeTrackerModule"
)
public class _de_obvovan_stern_functionality_tracking_braze_HiltWrapper_BrazeTrackerModule {
}
