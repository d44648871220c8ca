/*
 * Wraps one IBrazeLocation in a deferred call: index 0 uses BrazeGeofenceManager.J, 1 uses o_2.b,
 * and any other value uses the outgoing-event a_2.b, each receiving the location.
 */
package app.misc.deferred;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.IBrazeLocation;

import kotlin.jvm.functions.Function0;

public final class LocationSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final IBrazeLocation location;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return BrazeGeofenceManager.J(location);
            case 1:
                // Several classes here share the simple names o_2 and a_2, so both targets are
                // written with their full package.
                return com.braze.managers.o_2.b(location);
            default:
                return com.braze.models.outgoing.event.a_2.b(location);
        }
    }

    public LocationSupplier(IBrazeLocation iBrazeLocation, int i) {
        this.caseIndex = i;
        this.location = iBrazeLocation;
    }
}
