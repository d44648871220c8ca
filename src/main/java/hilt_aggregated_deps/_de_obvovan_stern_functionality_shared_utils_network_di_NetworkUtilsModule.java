package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists NetworkUtilsModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.shared.utils.network.di.NetworkUtilsModule"
)
public class _de_obvovan_stern_functionality_shared_utils_network_di_NetworkUtilsModule {
}
