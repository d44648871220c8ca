package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists MainActivity_GeneratedInjector among the entry points of
 * ActivityComponent in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "de.obvovan.stern.ui.MainActivity_GeneratedInjector"
)
public class _de_obvovan_stern_ui_MainActivity_GeneratedInjector {
}
