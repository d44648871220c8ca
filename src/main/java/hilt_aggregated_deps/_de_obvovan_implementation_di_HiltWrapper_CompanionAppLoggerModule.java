package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_CompanionAppLoggerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.implementation.di.HiltWrapper_CompanionAppLoggerModule"
)
public class _de_obvovan_implementation_di_HiltWrapper_CompanionAppLoggerModule {
}
