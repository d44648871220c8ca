/*
 * Stores only a selector and, when invoke() runs, returns the result of one argument-free static
 * call chosen by it. Selectors 0 to 27 reach methods of Braze.Companion, and 28 and above reach
 * the activity lifecycle listener. Nothing but the selector is captured, so repeated invoke()
 * calls on one instance always make the same call.
 */
package app.actions;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;

import kotlin.jvm.functions.Function0;

/** Argument-free calls; the selector picks which one invoke() makes. */
public final class BrazeCompanionCalls implements Function0 {
    public final int selector;

    public BrazeCompanionCalls(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // The selector is the only link between a caller's number and the call made, so
        // renumbering or reordering a case changes what every existing number does.
        switch (this.selector) {
            case 0:
                return Braze.Companion.L();
            case 1:
                return Braze.Companion.M();
            case 2:
                return Braze.Companion.o();
            case 3:
                return Braze.Companion.p();
            case 4:
                return Braze.Companion.f();
            case 5:
                return Braze.Companion.K();
            case 6:
                return Braze.Companion.v();
            case 7:
                return Braze.Companion.t();
            case 8:
                return Braze.Companion.D();
            case 9:
                return Braze.Companion.y();
            case 10:
                return Braze.Companion.z();
            case 11:
                return Braze.Companion.a();
            case 12:
                return Braze.Companion.w();
            case 13:
                return Braze.Companion.x();
            case 14:
                return Braze.Companion.e();
            case 15:
                return Braze.Companion.u();
            case 16:
                return Braze.Companion.E();
            case 17:
                return Braze.Companion.F();
            case 18:
                return Braze.Companion.B();
            case 19:
                return Braze.Companion.m();
            case 20:
                return Braze.Companion.I();
            case 21:
                return Braze.Companion.g();
            case 22:
                return Braze.Companion.s();
            case 23:
                return Braze.Companion.h();
            case 24:
                return Braze.Companion.N();
            case 25:
                return Braze.Companion.k();
            case 26:
                return Braze.Companion.A();
            case 27:
                return Braze.Companion.l();
            case 28:
                return BrazeActivityLifecycleCallbackListener.c();
            // Any selector outside 0 to 28, negatives included, lands here; for example, 29 and -1
            // both call the listener's l().
            default:
                return BrazeActivityLifecycleCallbackListener.l();
        }
    }
}
