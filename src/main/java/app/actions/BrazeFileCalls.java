/*
 * Defers one of thirteen operations on a captured File, chosen by the selector. The targets are
 * Braze and Braze.Companion, Braze's image and file utilities, the trigger managers, or opening
 * the file for reading. invoke() cannot declare checked exceptions, so every branch runs inside
 * one try block, and its catch rethrows whatever was thrown without wrapping it.
 */
package app.actions;

import com.braze.Braze;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;

import java.io.File;
import java.io.RandomAccessFile;

import kotlin.jvm.functions.Function0;

/** Calls taking a File; the selector picks which one invoke() makes. */
public final class BrazeFileCalls implements Function0 {
    public final int selector;
    public final File file;

    public BrazeFileCalls(File file, int i) {
        this.selector = i;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.selector) {
                case 0:
                    return Braze.Companion.J(this.file);
                case 1:
                    return Braze.Companion.H(this.file);
                case 2:
                    return com.braze.images.c_2.a(this.file);
                case 3:
                    return BrazeFileUtils.j(this.file);
                case 4:
                    return BrazeFileUtils.h(this.file);
                case 5:
                    return BrazeFileUtils.e(this.file);
                case 6:
                    return BrazeFileUtils.g(this.file);
                case 7:
                    return BrazeFileUtils.c(this.file);
                case 8:
                    return BrazeFileUtils.m(this.file);
                case 9:
                    return BrazeImageUtils.f(this.file);
                case 10:
                    return com.braze.triggers.managers.a_2.c(this.file);
                case 11:
                    return com.braze.triggers.managers.a_2.b(this.file);
                default:
                    // Selectors 12 and above, and negatives, open the file read-only. A missing
                    // file throws FileNotFoundException, and the caller owns the returned handle
                    // and must close it.
                    return new RandomAccessFile(this.file, "r");
            }
        } catch (Throwable th) {
            // The throw keyword here tells Java that the branch ends, although the helper always
            // throws before it returns.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original Throwable, checked or not, leaves with its own type and stack trace.
        throw (T) thrown;
    }
}
