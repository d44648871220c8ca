/*
 * Captures a geofence identifier and a transition type and, on invoke(), passes both to
 * BrazeGeofenceManager.I for index 0 or to m.b for any other index, returning that call's result.
 */
package app.misc.deferred;

import com.braze.enums.GeofenceTransitionType;
import com.braze.managers.BrazeGeofenceManager;

import kotlin.jvm.functions.Function0;

public final class GeofenceTransitionSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final String identifier;
    public final GeofenceTransitionType transitionType;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // Copying the field into a local does not change the call; both branches pass the
                // same pair in identifier-then-type order.
                GeofenceTransitionType geofenceTransitionType = transitionType;
                return BrazeGeofenceManager.I(identifier, geofenceTransitionType);
            default:
                return com.braze.managers.m.b(identifier, transitionType);
        }
    }

    /**
     * Arguments come in identifier, type, index order, with the index last as in the other
     * suppliers in this package.
     */
    public GeofenceTransitionSupplier(String str, GeofenceTransitionType geofenceTransitionType, int i) {
        this.caseIndex = i;
        this.identifier = str;
        this.transitionType = geofenceTransitionType;
    }
}
