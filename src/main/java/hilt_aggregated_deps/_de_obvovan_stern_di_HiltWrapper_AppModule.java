package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_AppModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.di.HiltWrapper_AppModule"
)
public class _de_obvovan_stern_di_HiltWrapper_AppModule {
}
