package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists LoginViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_login_state_LoginViewModel_HiltModules_KeyModule {
}
