package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists EnvironmentViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_developerOptions_environment_state_EnvironmentViewModel_HiltModules_KeyModule {
}
