package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Lists HiltWrapper_FirebaseTrackerModule among the modules of SingletonComponent
 * in SternApp's component tree.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "de.obvovan.stern.functionality.tracking.firebase.HiltWrapper_FirebaseTrackerModule"
)
public class _de_obvovan_stern_functionality_tracking_firebase_HiltWrapper_FirebaseTrackerModule {
}
