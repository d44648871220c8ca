/*
 * Packs one boolean with a selector so a single class can stand in for many zero-argument Kotlin
 * functions. The flag and kind are fixed at construction and read each time invoke runs.
 */
package app.actions;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.storage.j1;
import com.braze.storage.q0;
import com.braze.ui.inappmessage.InAppMessageManagerBase;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Deferred call taking a single flag; kind selects which call runs.
public final class BooleanCall implements Function0
{
    public final int kind;
    public final boolean flag;

    public BooleanCall( boolean flag, int kind ) { this.kind = kind; this.flag = flag; }

    @Override public final Object invoke()
    {
        // Kinds 0 to 13 pass the flag to a library call and return that call's result, while the
        // last two cases work on the flag locally and call nothing.
        switch( kind ) {
            case 0: return Braze.e2(flag);
            case 1: return Braze.s0(flag);
            case 2: return Braze.F0(flag);
            case 3: return Braze.Companion.c(flag);
            case 4: return DefaultBrazeImageLoader.l(flag);
            case 5: return BrazeGeofenceManager.c(flag);
            case 6: return BrazeGeofenceManager.e(flag);
            case 7: return BrazeGeofenceManager.z(flag);
            case 8: return j1.a(flag);
            case 9: return q0.a(flag);
            case 10: return InAppMessageManagerBase.e(flag);
            case 11: return InAppMessageManagerBase.i(flag);
            case 12: return InAppMessageManagerBase.j(flag);
            case 13: return ParametersHolderKt.parametersOf(flag);
            // Returns the negated flag, autoboxed. Kind 15 and any other unlisted kind, negatives
            // included, fall to default and return the flag unchanged. For example, true with kind
            // 14 gives false, and true with kind 99 gives true.
            case 14: return !flag;
            default: return flag;
        }
    }
}
