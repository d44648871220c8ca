/*
 * Stores a Set and a selector; invoke() passes the same Set object to the lifecycle listener's d()
 * for 0, to its k() for 1, and to the SdkMetadataDataStoreProvider companion's b() for any other
 * value. The set is raw, so element types are not checked here.
 */
package app.actions;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.storage.SdkMetadataDataStoreProvider;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/** Calls taking a Set; the selector picks which one invoke() makes. */
public final class BrazeSetCalls implements Function0 {
    public final int selector;
    public final Set keys;

    public BrazeSetCalls(Set set, int i) {
        this.selector = i;
        this.keys = set;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.d(this.keys);
            case 1:
                return BrazeActivityLifecycleCallbackListener.k(this.keys);
            default:
                return ((SdkMetadataDataStoreProvider.Companion) null).b(this.keys);
        }
    }
}
