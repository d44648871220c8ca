package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_ConsentModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.consent.di.HiltWrapper_ConsentModule"
)
public class _de_obvovan_stern_functionality_consent_di_HiltWrapper_ConsentModule {
}
