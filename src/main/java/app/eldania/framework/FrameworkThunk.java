/*
 * Defers one of two calls that each take an object, a long and an int, and the constructor used
 * decides which call invoke() makes. The first constructor stores an h target and leads to b.a.
 * The second stores an OkHttp Http2Connection and leads to Http2Connection.c. Results are returned
 * unchanged.
 */
package app.eldania.framework;

import com.braze.requests.framework.b;
import com.braze.requests.framework.h;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;

public final class FrameworkThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final int intValue;
    public final long longValue;
    public final Object target;

    public FrameworkThunk(h target, long longValue, int intValue) {
        this.kind = 0;
        this.target = target;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    public FrameworkThunk(Http2Connection http2Connection, int intValue, long longValue) {
        this.kind = 1;
        this.target = http2Connection;
        this.intValue = intValue;
        this.longValue = longValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The argument order differs between the two calls: the long comes before the int
                // here and after it in the Http2Connection call.
                return b.a((h) this.target, this.longValue, this.intValue);
            default:
                return Http2Connection.c((Http2Connection) this.target, this.intValue, this.longValue);
        }
    }
}
