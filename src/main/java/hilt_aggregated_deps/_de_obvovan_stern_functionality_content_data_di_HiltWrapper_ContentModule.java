package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_ContentModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.content.data.di.HiltWrapper_ContentModule"
)
public class _de_obvovan_stern_functionality_content_data_di_HiltWrapper_ContentModule {
}
