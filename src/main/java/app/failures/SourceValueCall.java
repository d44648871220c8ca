/*
 * Holds one source object; invoke passes it to one of four static functions on the source's own
 * class, chosen by kind, and returns the result.
 */
package app.failures;

import com.braze.communication.dust.i_2;

import kotlin.jvm.functions.Function0;

public final class SourceValueCall implements Function0 {
    public final int kind;
    public final i_2 source;

    public SourceValueCall(i_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return i_2.b(source);
            case 1:
                return i_2.c(source);
            case 2:
                return i_2.d(source);
            default:
                // Kind 3 and every code not matched above reach this branch.
                return i_2.a(source);
        }
    }
}
