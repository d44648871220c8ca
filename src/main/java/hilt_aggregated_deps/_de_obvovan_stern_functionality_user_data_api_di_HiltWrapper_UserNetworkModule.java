package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_UserNetworkModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.user.data.api.di.HiltWrapper_UserNetworkModule"
)
public class _de_obvovan_stern_functionality_user_data_api_di_HiltWrapper_UserNetworkModule {
}
