/*
 * Defers one of four static BrazeGeofenceManager calls that take the stored manager instance as
 * their argument; caseIndex picks b, u, x or s, and the result is returned without being cached.
 */
package app.misc.deferred;

import com.braze.managers.BrazeGeofenceManager;

import kotlin.jvm.functions.Function0;

public final class GeofenceManagerSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final BrazeGeofenceManager manager;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return BrazeGeofenceManager.b(manager);
            case 1:
                return BrazeGeofenceManager.u(manager);
            case 2:
                return BrazeGeofenceManager.x(manager);
            // Index 3 and any value outside 0 to 2 call s.
            default:
                return BrazeGeofenceManager.s(manager);
        }
    }

    public GeofenceManagerSupplier(BrazeGeofenceManager brazeGeofenceManager, int i) {
        this.caseIndex = i;
        this.manager = brazeGeofenceManager;
    }
}
