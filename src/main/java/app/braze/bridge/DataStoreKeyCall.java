/*
 * Defers a DataStoreProvider call on a stored key and value until invoke runs, so the call can be
 * passed around as a Kotlin Function0. The selector picks which of two static methods runs.
 */
package app.braze.bridge;

import com.braze.enums.DataStoreKey;
import com.braze.storage.DataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class DataStoreKeyCall implements Function0 {
    public final int selector;
    public final DataStoreKey key;
    public final Object value;

    @Override
    public final Object invoke() {
        // Selector 0 calls a; any other value, negative ones included, falls through to e with the
        // same key and value.
        switch (this.selector) {
            case 0: {
                return DataStoreProvider.a(this.key, this.value);
            }
            default: {
                return DataStoreProvider.e(this.key, this.value);
            }
        }
    }

    public DataStoreKeyCall(DataStoreKey dataStoreKey, Object value, int selector) {
        this.selector = selector;
        this.key = dataStoreKey;
        this.value = value;
    }
}
