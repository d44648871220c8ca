package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ConsentScreenViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_developerOptions_consent_state_ConsentScreenViewModel_HiltModules_KeyModule {
}
