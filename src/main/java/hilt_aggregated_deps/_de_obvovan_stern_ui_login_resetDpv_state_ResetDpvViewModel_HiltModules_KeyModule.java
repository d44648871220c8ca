package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ResetDpvViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_login_resetDpv_state_ResetDpvViewModel_HiltModules_KeyModule {
}
