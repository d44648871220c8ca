/*
 * Defers a no-argument call chosen by an index: each invoke() runs one static method from one of
 * several Braze manager classes and returns its result without caching it. Indices 0 to 28 map to
 * one method each, and every other value, negative ones included, goes to c1.h(), so 30 distinct
 * targets share this class.
 */
package app.misc.deferred;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.b0_2;
import com.braze.managers.c0;
import com.braze.managers.c1;

import kotlin.jvm.functions.Function0;

public final class BrazeStaticSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            // Indices 0 to 13 call static methods of BrazeGeofenceManager itself, and 14 to 16 go
            // through its Companion.
            case 0:
                return BrazeGeofenceManager.r();
            case 1:
                return BrazeGeofenceManager.G();
            case 2:
                return BrazeGeofenceManager.m();
            case 3:
                return BrazeGeofenceManager.n();
            case 4:
                return BrazeGeofenceManager.q();
            case 5:
                return BrazeGeofenceManager.E();
            case 6:
                return BrazeGeofenceManager.D();
            case 7:
                return BrazeGeofenceManager.t();
            case 8:
                return BrazeGeofenceManager.p();
            case 9:
                return BrazeGeofenceManager.A();
            case 10:
                return BrazeGeofenceManager.w();
            case 11:
                return BrazeGeofenceManager.k();
            case 12:
                return BrazeGeofenceManager.F();
            case 13:
                return BrazeGeofenceManager.C();
            case 14:
                return BrazeGeofenceManager.Companion.a();
            case 15:
                return BrazeGeofenceManager.Companion.b();
            case 16:
                return BrazeGeofenceManager.Companion.c();
            case 17:
                // Indices 17 and 18 write their classes with the full package because those
                // classes are not imported; 19 to 28 spread over b0_2, c0 and c1.
                return com.braze.managers.a_2.b();
            case 18:
                return com.braze.managers.b.b();
            case 19:
                return b0_2.d();
            case 20:
                return b0_2.e();
            case 21:
                return b0_2.c();
            case 22:
                return b0_2.b();
            case 23:
                return c0.a();
            case 24:
                return c0.b();
            case 25:
                return c1.b();
            case 26:
                return c1.j();
            case 27:
                return c1.e();
            case 28:
                return c1.f();
            // Reached by 29 and by any index outside 0 to 28.
            default:
                return c1.h();
        }
    }

    /**
     * The index is stored as given with no range check, so an unexpected value selects the default
     * branch.
     */
    public BrazeStaticSupplier(int i) {
        this.caseIndex = i;
    }
}
