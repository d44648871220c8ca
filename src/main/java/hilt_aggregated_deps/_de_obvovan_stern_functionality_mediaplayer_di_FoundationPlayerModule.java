package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists FoundationPlayerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule"
)
public class _de_obvovan_stern_functionality_mediaplayer_di_FoundationPlayerModule {
}
