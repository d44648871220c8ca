/*
 * Pairs a lifecycle listener instance with a selector, so that invoke() passes the listener to one
 * of two static methods of its own class: selector 0 calls j(), and any other value calls h(). The
 * listener is passed as stored, with no null check.
 */
package app.actions;

import com.braze.BrazeActivityLifecycleCallbackListener;

import kotlin.jvm.functions.Function0;

/** Calls taking the lifecycle listener; the selector picks which one invoke() makes. */
public final class BrazeListenerCalls implements Function0 {
    public final int selector;
    public final BrazeActivityLifecycleCallbackListener listener;

    public BrazeListenerCalls(BrazeActivityLifecycleCallbackListener brazeActivityLifecycleCallbackListener, int i) {
        this.selector = i;
        this.listener = brazeActivityLifecycleCallbackListener;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.j(this.listener);
            default:
                return BrazeActivityLifecycleCallbackListener.h(this.listener);
        }
    }
}
