package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_ViewCacheModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.ui.common.di.HiltWrapper_ViewCacheModule"
)
public class _de_obvovan_stern_ui_common_di_HiltWrapper_ViewCacheModule {
}
