/*
 * Holds one BrazeGeofence and, on each invoke(), passes it to BrazeGeofenceManager.o when
 * caseIndex is 0 or to a1.a for every other index.
 */
package app.misc.deferred;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.BrazeGeofence;
import com.braze.storage.a1;

import kotlin.jvm.functions.Function0;

public final class GeofenceSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final BrazeGeofence geofence;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return BrazeGeofenceManager.o(geofence);
            default:
                // a1.a also has a String overload, used by StringArgSupplier; the BrazeGeofence
                // field type picks this one.
                return a1.a(geofence);
        }
    }

    public GeofenceSupplier(BrazeGeofence brazeGeofence, int i) {
        this.caseIndex = i;
        this.geofence = brazeGeofence;
    }
}
