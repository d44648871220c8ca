/*
 * Binds a b instance to one of two static methods of b, run when invoke is called. Selector 0
 * calls a, and any other value calls b.
 */
package app.braze.bridge;

import com.braze.storage.b;

import kotlin.jvm.functions.Function0;

public final class StorageCall implements Function0 {
    public final int selector;
    public final b storage;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return b.a(this.storage);
            }
            default: {
                return b.b(this.storage);
            }
        }
    }

    public StorageCall(b storage, int selector) {
        this.selector = selector;
        this.storage = storage;
    }
}
