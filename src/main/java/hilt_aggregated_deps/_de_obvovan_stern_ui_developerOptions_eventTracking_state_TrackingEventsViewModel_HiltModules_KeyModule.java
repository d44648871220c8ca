package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists TrackingEventsViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_developerOptions_eventTracking_state_TrackingEventsViewModel_HiltModules_KeyModule {
}
