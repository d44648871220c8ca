package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists ContentWidgetWorker_HiltModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.ui.appwidget.ContentWidgetWorker_HiltModule"
)
public class _de_obvovan_stern_ui_appwidget_ContentWidgetWorker_HiltModule {
}
