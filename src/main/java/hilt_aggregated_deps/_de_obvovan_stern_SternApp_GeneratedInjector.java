package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists SternApp_GeneratedInjector among the entry points of
 * SingletonComponent in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "de.obvovan.stern.SternApp_GeneratedInjector"
)
public class _de_obvovan_stern_SternApp_GeneratedInjector {
}
