/*
 * Captures one model object and, on invoke, passes it to one of nine static helpers in the
 * dispatch, manager and storage classes, returning that helper's result. The selector is fixed, so
 * each instance always calls the same helper.
 */
package app.thunk2;

import com.braze.dispatch.h;
import com.braze.managers.c0;
import com.braze.managers.q;
import com.braze.models.k;
import com.braze.storage.q1;
import com.braze.storage.v0;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for lambdas that capture a model.
 *
 * Usage: new ModelThunk(model, selector)
 */
public final class ModelThunk implements Function0<Object> {

    public final k model;
    public final int sel;

    public ModelThunk(k model, int selector) {
        this.sel = selector;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (sel) {
            case 0: return h.a(model);
            case 1: return c0.b(model);
            case 2: return q.b(model);
            case 3: return q.c(model);
            case 4: return q.d(model);
            case 5: return q.e(model);
            case 6: return q.f(model);
            case 7: return q1.c(model);
            // Selector 8 and any unmatched value go to v0.b.
            default: return v0.b(model);
        }
    }
}
