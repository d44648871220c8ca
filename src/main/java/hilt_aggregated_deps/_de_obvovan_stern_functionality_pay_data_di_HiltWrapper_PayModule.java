package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_PayModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.pay.data.di.HiltWrapper_PayModule"
)
public class _de_obvovan_stern_functionality_pay_data_di_HiltWrapper_PayModule {
}
