/*
 * Holds a Class and a selector and, on invoke(), passes that class to one of five static calls:
 * selectors 0 and 1 go to Braze, 2 and 3 go to com.braze.events.d, and every other value goes to
 * that class's c().
 */
package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/** Calls taking a class; the selector picks which one invoke() makes. */
public final class BrazeClassCalls implements Function0 {
    public final int selector;
    public final Class clazz;

    public BrazeClassCalls(int i, Class cls) {
        this.selector = i;
        this.clazz = cls;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.E1(this.clazz);
            case 1:
                return Braze.g0(this.clazz);
            case 2:
                return com.braze.events.d.d(this.clazz);
            case 3:
                return com.braze.events.d.b(this.clazz);
            default:
                return com.braze.events.d.c(this.clazz);
        }
    }
}
