package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ResetDpvViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_login_resetDpv_state_ResetDpvViewModel_HiltModules_BindsModule {
}
