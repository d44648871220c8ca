package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_VgwortNetworkModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.vgwort.data.api.di.HiltWrapper_VgwortNetworkModule"
)
public class _de_obvovan_stern_functionality_vgwort_data_api_di_HiltWrapper_VgwortNetworkModule {
}
