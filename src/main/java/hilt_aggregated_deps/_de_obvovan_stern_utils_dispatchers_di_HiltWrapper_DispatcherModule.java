package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_DispatcherModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.utils.dispatchers.di.HiltWrapper_DispatcherModule"
)
public class _de_obvovan_stern_utils_dispatchers_di_HiltWrapper_DispatcherModule {
}
