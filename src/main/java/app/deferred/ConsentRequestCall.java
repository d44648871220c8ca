/*
 * A deferred call holding one request object; invoke picks one of two static library functions by
 * kind and returns that function's result.
 */
package app.deferred;

import com.braze.requests.util.c_2;

import kotlin.jvm.functions.Function0;

public final class ConsentRequestCall implements Function0 {
    public final int kind;
    public final c_2 request;

    public ConsentRequestCall(c_2 request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the first call; every other value, negatives included, falls to the
        // default branch.
        switch (kind) {
            case 0:
                return com.braze.communication.b.a(this.request);
            default:
                return com.braze.requests.d.a(this.request);
        }
    }
}
