/*
 * Defers one of two static calls on the stored m instance. Kind 0 calls m.a, any other kind calls
 * p1.b, and invoke() returns the result unchanged.
 */
package app.eldania.responses;

import com.braze.models.response.m;
import com.braze.storage.p1;

import kotlin.jvm.functions.Function0;

public final class ModelThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final m model;

    public ModelThunk(m model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return m.a(this.model);
            default:
                return p1.b(this.model);
        }
    }
}
