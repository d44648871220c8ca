package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists WebViewViewModel_HiltModules.BindsModule among the modules of ViewModelComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules.BindsModule"
)
public class _de_obvovan_stern_ui_webview_state_WebViewViewModel_HiltModules_BindsModule {
}
