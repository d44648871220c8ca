package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ConsentScreenViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_developerOptions_consent_state_ConsentScreenViewModel_HiltModules_BindsModule {
}
