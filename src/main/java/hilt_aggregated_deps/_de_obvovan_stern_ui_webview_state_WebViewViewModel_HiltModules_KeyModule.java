package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists WebViewViewModel_HiltModules.KeyModule among the modules of ActivityRetainedComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "de.obvovan.stern.ui.webview.state.WebViewViewModel_HiltModules.KeyModule"
)
public class _de_obvovan_stern_ui_webview_state_WebViewViewModel_HiltModules_KeyModule {
}
