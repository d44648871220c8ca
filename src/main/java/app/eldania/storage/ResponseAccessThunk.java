/*
 * Defers one of three static calls that each take the stored d instance. Kind 0 goes to
 * com.braze.requests.d.b, kind 1 to v.a and any other kind to w.a. The first call needs its full
 * name because the imported d here is com.braze.models.response.d, which shares the simple name.
 */
package app.eldania.storage;

import com.braze.models.response.d;
import com.braze.requests.v;
import com.braze.requests.w;

import kotlin.jvm.functions.Function0;

public final class ResponseAccessThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final d response;

    public ResponseAccessThunk(d response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.requests.d.b(this.response);
            case 1:
                return v.a(this.response);
            default:
                return w.a(this.response);
        }
    }
}
