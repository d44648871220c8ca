package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_BookmarkNetworkModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.bookmarks.data.api.di.HiltWrapper_BookmarkNetworkModule"
)
public class _de_obvovan_stern_functionality_bookmarks_data_api_di_HiltWrapper_BookmarkNetworkModule {
}
