/*
 * Captures a latitude, a longitude, a target and a selector for one deferred call. The target's
 * runtime type has to match the selector because invoke() casts it: selectors 0 and 1 treat it as
 * a String, and any other value treats it as a Braze instance.
 */
package app.actions;

import com.braze.Braze;
import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/** Calls taking a coordinate pair; the selector picks which one invoke() makes. */
public final class BrazeCoordinateCalls implements Function0 {
    public final int selector;
    public final double latitude;
    public final double longitude;
    public final Object target;

    /**
     * Fixes the selector at 2, so a Braze target always reaches Braze.w1.
     */
    public BrazeCoordinateCalls(double d, double d2, Braze braze) {
        this.selector = 2;
        this.latitude = d;
        this.longitude = d2;
        this.target = braze;
    }

    /**
     * With this constructor, a selector other than 0 or 1 sends the String target to the Braze
     * cast, which throws ClassCastException.
     */
    public BrazeCoordinateCalls(String str, double d, double d2, int i) {
        this.selector = i;
        this.target = str;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BrazeUser.O((String) this.target, this.latitude, this.longitude);
            case 1:
                return com.braze.models.outgoing.event.a_2.b((String) this.target, this.latitude, this.longitude);
            default:
                return Braze.w1(this.latitude, this.longitude, (Braze) this.target);
        }
    }
}
