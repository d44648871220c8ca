/*
 * Holds an event class, a subscriber, a boolean flag and a selector. It forwards those three
 * values, in that order, to Braze.O0 when the selector is 0, or to Braze.a for any other value.
 * The flag is passed through untouched, and its meaning belongs to the callee.
 */
package app.actions;

import com.braze.Braze;
import com.braze.events.IEventSubscriber;

import kotlin.jvm.functions.Function0;

/** Calls taking an event class and subscriber; the selector picks which one invoke() makes. */
public final class BrazeSubscriberCalls implements Function0 {
    public final int selector;
    public final boolean addToFront;
    public final Class clazz;
    public final IEventSubscriber subscriber;

    public BrazeSubscriberCalls(Class cls, IEventSubscriber iEventSubscriber, boolean z, int i) {
        this.selector = i;
        this.clazz = cls;
        this.subscriber = iEventSubscriber;
        this.addToFront = z;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.O0(this.clazz, this.subscriber, this.addToFront);
            default:
                return Braze.a(this.clazz, this.subscriber, this.addToFront);
        }
    }
}
