package app.subscriber;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for lambdas that capture a class and an object.
 *
 * Usage: new ClassObjectThunk(clazz, value, selector)
 */
public final class ClassObjectThunk implements Function0<Object> {

    public final Class clazz;
    public final Object value;
    public final int sel;

    public ClassObjectThunk(Class clazz, Object value, int selector) {
        this.sel = selector;
        this.clazz = clazz;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Selector 0 calls d.a, and any other value calls d.b. Both take the class first, then the
        // captured object, which is not null-checked.
        switch (sel) {
            case 0: return com.braze.events.d.a(clazz, value);
            default: return com.braze.events.d.b(clazz, value);
        }
    }
}
