package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ImageLoadingViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_developerOptions_imageLoading_state_ImageLoadingViewModel_HiltModules_KeyModule {
}
