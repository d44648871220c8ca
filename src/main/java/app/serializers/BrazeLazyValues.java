/*
 * Holds only a selector and produces one value per invoke(). Selectors 0 and 1 build
 * kotlinx.serialization enum serializers for Ktor's WeekDay and Month, and the rest return the
 * results of argument-free static methods on Braze. This class caches nothing, so each invoke()
 * repeats its call.
 */
package app.serializers;

import com.braze.Braze;

import io.ktor.util.date.GMTDate;
import io.ktor.util.date.Month;
import io.ktor.util.date.WeekDay;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

/** Lazily computed values; the selector picks which one invoke() returns. */
public final class BrazeLazyValues implements Function0 {
    public final int selector;

    public BrazeLazyValues(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                {
                    GMTDate.Companion companion = GMTDate.Companion;
                    // The serial name is the enum's fully qualified class name, and values()
                    // supplies the constants in declaration order, which sets the serializer's
                    // element indexes.
                    return EnumsKt.createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values());
                }
            case 1:
                {
                    GMTDate.Companion companion = GMTDate.Companion;
                    return EnumsKt.createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values());
                }
            // Selectors 2 to 28 each call a different argument-free static method of Braze. The
            // numbers follow no order of the callee names, so look up the case before reusing a
            // number.
            case 2:
                return Braze.u();
            case 3:
                return Braze.o0();
            case 4:
                return Braze.j2();
            case 5:
                return Braze.C1();
            case 6:
                return Braze.S0();
            case 7:
                return Braze.y2();
            case 8:
                return Braze.N2();
            case 9:
                return Braze.H0();
            case 10:
                return Braze.h();
            case 11:
                return Braze.A2();
            case 12:
                return Braze.K();
            case 13:
                return Braze.i();
            case 14:
                return Braze.m0();
            case 15:
                return Braze.n2();
            case 16:
                return Braze.a2();
            case 17:
                return Braze.Y0();
            case 18:
                return Braze.M1();
            case 19:
                return Braze.h0();
            case 20:
                return Braze.Z();
            case 21:
                return Braze.V2();
            case 22:
                return Braze.A1();
            case 23:
                return Braze.d1();
            case 24:
                return Braze.R2();
            case 25:
                return Braze.L2();
            case 26:
                return Braze.P2();
            case 27:
                return Braze.R1();
            case 28:
                return Braze.R();
            // Every other selector, 29 and above or negative, returns Braze.W2().
            default:
                return Braze.W2();
        }
    }
}
