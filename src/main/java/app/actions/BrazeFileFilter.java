/*
 * A FilenameFilter whose test is picked by the selector. Selectors 0 and 1 defer to
 * Braze.Companion with both the directory and the name, while 2 and any other value check only the
 * name's prefix and suffix.
 */
package app.actions;

import com.braze.Braze;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

/** File name filters; the selector picks which check accept() applies. */
public final class BrazeFileFilter implements FilenameFilter {
    public BrazeFileFilter(int i) {
        this.selector = i;
    }

    public final int selector;

    @Override
    public final boolean accept(File file, String str) {
        switch (this.selector) {
            case 0:
                return Braze.Companion.b(file, str);
            case 1:
                return Braze.Companion.Q(file, str);
            case 2:
                Charset charset = CrashlyticsReportPersistence.e;
                return str.startsWith("event");
            default:
                Charset charset2 = CrashlyticsReportPersistence.e;
                // For example, event42 passes both name checks, event42_ passes selector 2 but
                // fails here, and session1 fails both.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
