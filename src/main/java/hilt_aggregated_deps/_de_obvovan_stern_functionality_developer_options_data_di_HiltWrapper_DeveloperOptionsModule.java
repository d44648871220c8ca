package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_DeveloperOptionsModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.developer.options.data.di.HiltWrapper_DeveloperOptionsModule"
)
public class _de_obvovan_stern_functionality_developer_options_data_di_HiltWrapper_DeveloperOptionsModule {
}
