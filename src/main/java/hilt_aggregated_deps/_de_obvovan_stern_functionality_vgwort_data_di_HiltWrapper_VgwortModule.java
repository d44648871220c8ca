package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_VgwortModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.vgwort.data.di.HiltWrapper_VgwortModule"
)
public class _de_obvovan_stern_functionality_vgwort_data_di_HiltWrapper_VgwortModule {
}
