package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_RemoteConfigModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.firebaseremoteconfig.data.di.HiltWrapper_RemoteConfigModule"
)
public class _de_obvovan_stern_functionality_firebaseremoteconfig_data_di_HiltWrapper_RemoteConfigModule {
}
