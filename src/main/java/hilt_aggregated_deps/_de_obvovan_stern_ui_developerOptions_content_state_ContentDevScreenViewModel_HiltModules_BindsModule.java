package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ContentDevScreenViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_developerOptions_content_state_ContentDevScreenViewModel_HiltModules_BindsModule {
}
