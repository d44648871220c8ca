package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_ContentNetworkModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.content.data.api.di.HiltWrapper_ContentNetworkModule"
)
public class _de_obvovan_stern_functionality_content_data_api_di_HiltWrapper_ContentNetworkModule {
}
