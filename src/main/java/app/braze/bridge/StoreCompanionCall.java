/*
 * Captures a key and a Boolean flag and, on invoke, hands them to the banners store companion for
 * selector 0 or to the feature-flags store companion for any other selector. The constructor takes
 * the flag first, but both targets receive the key first.
 */
package app.braze.bridge;

import com.braze.storage.BannersDataStoreProvider;
import com.braze.storage.FeatureFlagsDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class StoreCompanionCall implements Function0 {
    public final int selector;
    public final Boolean flag;
    public final String key;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return ((BannersDataStoreProvider.Companion)null).b(this.key, this.flag);
            }
            default: {
                return ((FeatureFlagsDataStoreProvider.Companion)null).g(this.key, this.flag);
            }
        }
    }

    public StoreCompanionCall(Boolean flag, String key, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.key = key;
    }
}
