/*
 * Holds only a selector and, when invoked, runs one of 30 parameterless static Braze calls and
 * returns its result. Kind is final, so each instance performs the same call every time it is
 * invoked.
 */
package app.actions;

import android.os.Build;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call without arguments; kind selects which call runs.
public final class NoArgCall implements Function0
{
    public final int kind;

    /**
     * Any int is accepted here, and the range is never checked.
     */
    public NoArgCall( int kind) { this.kind = kind; }

    @Override public final Object invoke()
    {
        // Kinds 0 through 28 each map to one call. Kind 29 and every value outside that range,
        // negatives included, reach default and call g1.
        switch( kind ) {
            case 0: return Braze.z();
            case 1: return Braze.a0();
            case 2: return Braze.G0();
            case 3: return Braze.p0();
            case 4: return Braze.Z1();
            case 5: return Braze.B();
            case 6: return Braze.A0();
            case 7: return Braze.K0();
            case 8: return Braze.x();
            case 9: { String model = Build.MODEL; return Braze.r(); }
            case 10: return Braze.O2();
            case 11: return Braze.y1();
            case 12: return Braze.U0();
            case 13: return Braze.k1();
            case 14: return Braze.S1();
            case 15: return Braze.j1();
            case 16: return Braze.Q0();
            case 17: return Braze.o();
            case 18: return Braze.k0();
            case 19: return Braze.z2();
            case 20: return Braze.N();
            case 21: return Braze.F();
            case 22: return Braze.h1();
            case 23: return Braze.k2();
            case 24: return Braze.E();
            case 25: return Braze.m();
            case 26: return Braze.b2();
            case 27: return Braze.I2();
            case 28: return Braze.M();
            default: return Braze.g1();
        }
    }
}
