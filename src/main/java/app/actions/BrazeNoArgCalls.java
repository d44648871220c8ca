/*
 * Holds only a selector and, on invoke(), runs one of thirty argument-free static calls and
 * returns its result. The callees are grouped by owner: 0 to 2 go to the activity lifecycle
 * listener, 3 to the boot receiver, 4 to 23 to BrazeUser, and 24 upward to classes in the
 * com.braze and com.braze.communication packages.
 */
package app.actions;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.BrazeBootReceiver;
import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/** Argument-free calls; the selector picks which one invoke() makes. */
public final class BrazeNoArgCalls implements Function0 {
    public BrazeNoArgCalls(int i) {
        this.selector = i;
    }

    public final int selector;

    @Override
    public final Object invoke() {
        // No range check comes before the switch, so any selector outside 0 to 28, such as 30 or
        // -5, runs the default call instead of failing. A wrong number is therefore not caught
        // here.
        switch (this.selector) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.i();
            case 1:
                return BrazeActivityLifecycleCallbackListener.b();
            case 2:
                return ((BrazeActivityLifecycleCallbackListener.Companion) null).a();
            case 3:
                return BrazeBootReceiver.d();
            case 4:
                return BrazeUser.t();
            case 5:
                return BrazeUser.I();
            case 6:
                return BrazeUser.X();
            case 7:
                return BrazeUser.g0();
            case 8:
                return BrazeUser.Q();
            case 9:
                return BrazeUser.g();
            case 10:
                return BrazeUser.o();
            case 11:
                return BrazeUser.p();
            case 12:
                return BrazeUser.M();
            case 13:
                return BrazeUser.a();
            case 14:
                return BrazeUser.J();
            case 15:
                return BrazeUser.m();
            case 16:
                return BrazeUser.e();
            case 17:
                return BrazeUser.S();
            case 18:
                return BrazeUser.Y();
            case 19:
                return BrazeUser.v();
            case 20:
                return BrazeUser.T();
            case 21:
                return BrazeUser.e0();
            case 22:
                return BrazeUser.y();
            case 23:
                return BrazeUser.N();
            case 24:
                return com.braze.d.a();
            case 25:
                return com.braze.d.b();
            case 26:
                return com.braze.w.a();
            case 27:
                return com.braze.communication.e.a();
            case 28:
                return com.braze.communication.e.b();
            // The catch-all for every selector not listed, including 29.
            default:
                return com.braze.communication.g.a();
        }
    }
}
