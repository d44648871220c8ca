package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists PaywallViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.home.state.PaywallViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_home_state_PaywallViewModel_HiltModules_BindsModule {
}
