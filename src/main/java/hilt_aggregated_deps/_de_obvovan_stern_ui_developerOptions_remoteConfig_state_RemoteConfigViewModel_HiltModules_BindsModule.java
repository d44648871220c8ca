package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists RemoteConfigViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_developerOptions_remoteConfig_state_RemoteConfigViewModel_HiltModules_BindsModule {
}
