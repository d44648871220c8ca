package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ForceUpdateViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.forceUpdate.state.ForceUpdateViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_forceUpdate_state_ForceUpdateViewModel_HiltModules_BindsModule {
}
