package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists EnvironmentViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_developerOptions_environment_state_EnvironmentViewModel_HiltModules_BindsModule {
}
