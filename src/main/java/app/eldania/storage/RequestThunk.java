/*
 * Defers one of three static calls on b that take only the stored b request. Kind 0 calls b.c,
 * kind 1 calls b.b and any other kind calls b.a, and invoke() returns that result unchanged.
 */
package app.eldania.storage;

import com.braze.requests.b;

import kotlin.jvm.functions.Function0;

public final class RequestThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final b request;

    public RequestThunk(b request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return b.c(this.request);
            case 1:
                return b.b(this.request);
            default:
                return b.a(this.request);
        }
    }
}
