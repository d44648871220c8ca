/*
 * Defers one of three static calls on the stored g instance. Kind 0 calls g.a and kind 1 calls
 * g.b. Every other kind passes the instance to f.b, and invoke() returns that result unchanged.
 */
package app.eldania.responses;

import com.braze.models.response.g;
import com.braze.requests.framework.f;

import kotlin.jvm.functions.Function0;

public final class ResponseThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final g response;

    public ResponseThunk(g response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return g.a(this.response);
            case 1:
                return g.b(this.response);
            default:
                return f.b(this.response);
        }
    }
}
