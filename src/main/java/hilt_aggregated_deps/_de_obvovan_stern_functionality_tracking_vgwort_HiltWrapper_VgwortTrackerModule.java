package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_VgwortTrackerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.tracking.vgwort.HiltWrapper_VgwortTrackerModule"
)
public class _de_obvovan_stern_functionality_tracking_vgwort_HiltWrapper_VgwortTrackerModule {
}
