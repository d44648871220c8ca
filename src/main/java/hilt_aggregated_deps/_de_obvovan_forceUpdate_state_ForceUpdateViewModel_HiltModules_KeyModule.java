package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ForceUpdateViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_forceUpdate_state_ForceUpdateViewModel_HiltModules_KeyModule {
}
