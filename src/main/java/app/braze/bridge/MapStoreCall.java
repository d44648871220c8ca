/*
 * Wraps one of four calls that take a map in a Function0, so the work on the captured
 * LinkedHashMap happens only when invoke runs. The selector given at construction decides the
 * target, and the constructor stores the map reference itself rather than a copy.
 */
package app.braze.bridge;

import com.braze.storage.PushDeliveryDataStoreProvider;
import com.braze.storage.PushMaxDataStoreProvider;
import com.braze.triggers.managers.f;
import com.braze.triggers.managers.h;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class MapStoreCall implements Function0 {
    public final int selector;
    public final LinkedHashMap map;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return ((PushDeliveryDataStoreProvider.Companion)null).d(this.map);
            }
            case 1: {
                return ((PushMaxDataStoreProvider.Companion)null).c(this.map);
            }
            case 2: {
                return f.a(this.map);
            }
            // Selector 3, every larger value and every negative value all reach h.a.
            default: {
                return h.a(this.map);
            }
        }
    }

    public MapStoreCall(LinkedHashMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }
}
