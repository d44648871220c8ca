package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_BookmarkModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.bookmarks.data.di.HiltWrapper_BookmarkModule"
)
public class _de_obvovan_stern_functionality_bookmarks_data_di_HiltWrapper_BookmarkModule {
}
