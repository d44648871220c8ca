/*
 * Defers one call on the stored model: nothing runs at construction, and each invoke() passes the
 * model to the static method of v that caseIndex picks, returning a fresh result each time with no
 * caching.
 */
package app.misc.deferred;

import com.braze.managers.v;
import com.braze.models.n_2;

import kotlin.jvm.functions.Function0;

public final class BrazeModelSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final n_2 model;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return v.b(model);
            case 1:
                return v.a(model);
            case 2:
                return v.c(model);
            case 3:
                return v.d(model);
            // Any index other than 0 to 3, negative ones included, lands here.
            default:
                return v.e(model);
        }
    }

    public BrazeModelSupplier(n_2 model, int i) {
        this.caseIndex = i;
        this.model = model;
    }
}
