/*
 * Looks up a Koin dependency by class, qualifier and parameter factory when invoke runs, so
 * resolution waits until the value is first needed. Selector 0 uses getOrNull. Any other selector
 * uses get, which throws instead of returning null when no definition matches.
 */
package app.koin.lazy;

import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;

public final class KoinLookup implements Function0 {
    public final int selector;
    public final Class type;
    public final Qualifier qualifier;
    public final Function0 factory;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                // Optional lookup: yields null when nothing is registered
                return KoinJavaComponent.getOrNull(this.type, this.qualifier, this.factory);
            }
            default: {
                return KoinJavaComponent.get(this.type, this.qualifier, this.factory);
            }
        }
    }

    public KoinLookup(Class type, Qualifier qualifier, Function0 factory, int selector) {
        this.selector = selector;
        this.type = type;
        this.qualifier = qualifier;
        this.factory = factory;
    }
}
