/*
 * Holds up to five untyped arguments plus a kind code and, on invoke, casts them to the types the
 * chosen call expects. Slot order differs per kind: kind 1 takes the scope first and the owner
 * second, while kind 2 takes the owner first. Constructor positions must therefore match the kind,
 * and a wrong type in any slot only shows up at invoke as a ClassCastException.
 */
package app.deferred;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.ViewModelStoreOwner;

import com.braze.requests.util.c_2;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.koin.android.compat.ScopeCompat;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class MultiArgCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public MultiArgCall(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 are explicit; every other value builds backdrop scaffold state in the
        // default branch.
        switch (kind) {
            case 0:
                com.braze.communication.e owner = (com.braze.communication.e) this.third;
                return com.braze.communication.e.a((Lazy) first, (c_2) second, owner, (HashMap) fourth, (JSONObject) fifth);
            case 1:
                ViewModelStoreOwner ownerCompat = (ViewModelStoreOwner) second;
                // Resolves the view model from the given scope. The third slot is the view model
                // Class, the fourth the qualifier and the fifth the parameters supplier.
                return ScopeCompat.getViewModel((Scope) first, ownerCompat, (Class) third, (Qualifier) fourth, (Function0) fifth);
            case 2:
                ViewModelStoreOwner ownerCompat2 = (ViewModelStoreOwner) first;
                // There is no scope argument here, so every slot shifts one position left compared
                // with kind 1: the owner is first and the Class is second.
                return ViewModelCompat.getViewModel(ownerCompat2, (Class) second, (Qualifier) third, (Function0) fourth, (Function0) fifth);
            default:
                BackdropValue initialValue = (BackdropValue) first;
                Density density = (Density) second;
                AnimationSpec animationSpec = (AnimationSpec) third;
                // An unknown kind also lands here, so it only succeeds if the five slots hold an
                // initial value, density, animation spec, Function1 and snackbar host state in
                // that order.
                return BackdropScaffoldKt.BackdropScaffoldState(initialValue, density, animationSpec, (Function1) fourth, (SnackbarHostState) fifth);
        }
    }
}
