/*
 * Defers one of 30 calls on the stored String: indices 0 to 28 each select one target, and every
 * other value falls through to com.braze.storage.l.c. The targets span Braze managers, properties,
 * the outgoing event model, request classes and storage classes; invoke() returns whatever the
 * chosen call returns and keeps nothing between calls.
 */
package app.misc.deferred;

import com.braze.models.outgoing.BrazeProperties;
import com.braze.storage.BannersDataStoreProvider;
import com.braze.storage.ContentCardsDataStoreProvider;
import com.braze.storage.FeatureFlagsDataStoreProvider;
import com.braze.storage.TriggerDataStoreProvider;
import com.braze.storage.a1;
import com.braze.storage.f1;
import com.braze.storage.h1_2;

import kotlin.jvm.functions.Function0;

public final class StringArgSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final String input;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return com.braze.managers.w.a(input);
            case 1:
                return BrazeProperties.e(input);
            // Indices 2 to 8 all use the outgoing-event class a_2; b at index 8 is the String
            // overload, while LocationSupplier calls the IBrazeLocation one on the same class.
            case 2:
                return com.braze.models.outgoing.event.a_2.n(input);
            case 3:
                return com.braze.models.outgoing.event.a_2.d(input);
            case 4:
                return com.braze.models.outgoing.event.a_2.f(input);
            case 5:
                return com.braze.models.outgoing.event.a_2.h(input);
            case 6:
                return com.braze.models.outgoing.event.a_2.l(input);
            case 7:
                return com.braze.models.outgoing.event.a_2.j(input);
            case 8:
                return com.braze.models.outgoing.event.a_2.b(input);
            // requests.l at index 11 and storage.l from index 26 onward are different classes, and
            // the full package names keep them apart.
            case 9:
                return com.braze.requests.b.a(input);
            case 10:
                return com.braze.requests.d.a(input);
            case 11:
                return com.braze.requests.l.b(input);
            case 12:
                return ((BannersDataStoreProvider.Companion) null).h(input);
            case 13:
                return ((ContentCardsDataStoreProvider.Companion) null).b(input);
            case 14:
                return ((FeatureFlagsDataStoreProvider.Companion) null).f(input);
            case 15:
                return ((FeatureFlagsDataStoreProvider.Companion) null).i(input);
            case 16:
                return ((TriggerDataStoreProvider.Companion) null).b(input);
            case 17:
                return ((TriggerDataStoreProvider.Companion) null).f(input);
            // Indices 18 to 23 use six methods of a1, and a at 21 is the String overload rather
            // than the BrazeGeofence one that GeofenceSupplier calls.
            case 18:
                return a1.f(input);
            case 19:
                return a1.d(input);
            case 20:
                return a1.e(input);
            case 21:
                return a1.a(input);
            case 22:
                return a1.b(input);
            case 23:
                return a1.c(input);
            case 24:
                return f1.b(input);
            case 25:
                return h1_2.a(input);
            // Indices 26 to 28 and the default all share com.braze.storage.l, so any unexpected
            // index still reaches that class, through its method c.
            case 26:
                return com.braze.storage.l.d(input);
            case 27:
                return com.braze.storage.l.l(input);
            case 28:
                return com.braze.storage.l.m(input);
            default:
                return com.braze.storage.l.c(input);
        }
    }

    /**
     * The index is stored unchecked, so a value outside 0 to 28 cannot fail here; it takes the
     * default branch.
     */
    public StringArgSupplier(String str, int i) {
        this.caseIndex = i;
        this.input = str;
    }
}
