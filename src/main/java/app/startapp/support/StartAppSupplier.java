/*
 * Implements a() of t7 by choosing on the selector: 0 returns the current count held by the stored
 * AtomicInteger, and any other value passes the stored Context to a_2.b.
 */
package app.startapp.support;

import android.content.Context;

import com.startapp.sdk.internal.t7;

import java.util.concurrent.atomic.AtomicInteger;

public final class StartAppSupplier implements t7 {

    public final int selector;

    public final Object value;

    public StartAppSupplier(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }

    @Override
    public final Object a() {
        switch (this.selector) {
            case 0:
                // For selector 0 the value must be an AtomicInteger, and otherwise a Context, or
                // the cast throws ClassCastException.
                return ((AtomicInteger) this.value).get();
            default:
                return com.startapp.sdk.components.a_2.b((Context) this.value);
        }
    }
}
