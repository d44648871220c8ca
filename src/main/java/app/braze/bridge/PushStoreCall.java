/*
 * Holds a String key and a Long and, on invoke, passes both to a method on a push store companion.
 * Selector 0 picks the push-delivery companion and any other value picks the push-max companion.
 * The Long stays boxed, so the field can hold null.
 */
package app.braze.bridge;

import com.braze.storage.PushDeliveryDataStoreProvider;
import com.braze.storage.PushMaxDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class PushStoreCall implements Function0 {
    public final int selector;
    public final String key;
    public final Long longValue;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return ((PushDeliveryDataStoreProvider.Companion)null).b(this.key, this.longValue);
            }
            default: {
                return ((PushMaxDataStoreProvider.Companion)null).a(this.key, this.longValue);
            }
        }
    }

    public PushStoreCall(String key, Long longValue, int selector) {
        this.selector = selector;
        this.key = key;
        this.longValue = longValue;
    }
}
