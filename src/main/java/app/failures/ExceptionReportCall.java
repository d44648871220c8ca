/*
 * Holds one exception and a kind code; invoke hands the exception to one of three library
 * functions and returns what that function yields.
 */
package app.failures;

import com.braze.communication.dust.d;
import com.braze.support.BrazeImageUtils;

import kotlin.jvm.functions.Function0;

public final class ExceptionReportCall implements Function0 {
    public final int kind;
    public final Exception exception;

    public ExceptionReportCall(int kind, Exception exception) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are explicit; 2 and any other code reach the image-utility call in the
        // default branch.
        switch (kind) {
            case 0:
                return d.a(exception);
            case 1:
                return com.braze.managers.a_2.a(exception);
            default:
                return BrazeImageUtils.m(exception);
        }
    }
}
