package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists LoginViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.login.state.LoginViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_login_state_LoginViewModel_HiltModules_BindsModule {
}
