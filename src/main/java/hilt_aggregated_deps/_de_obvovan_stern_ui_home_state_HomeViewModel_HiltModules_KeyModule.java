package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HomeViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.home.state.HomeViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_home_state_HomeViewModel_HiltModules_KeyModule {
}
