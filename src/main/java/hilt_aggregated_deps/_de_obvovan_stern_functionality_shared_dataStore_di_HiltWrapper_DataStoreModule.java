package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_DataStoreModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.shared.dataStore.di.HiltWrapper_DataStoreModule"
)
public class _de_obvovan_stern_functionality_shared_dataStore_di_HiltWrapper_DataStoreModule {
}
