/*
 * Re-runs the Dialog composable from ModalDialogKt with arguments captured at construction;
 * Compose calls invoke with a Composer and a changed-flags Integer. That Integer is only checked
 * for null. The flags actually passed come from the captured $$changed, with its low bit set and
 * then run through updateChangedFlags, while $$default travels unchanged.
 */
package de.obvovan.stern.navigation;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppContentBodyContent implements Function2 {
    public final SnackbarHostState state;
    public final Modifier modifier;
    public final Function3 content;
    public final int $$changed;
    public final int $$default;
    public final float width;
    public final boolean visible;

    /**
     * Parameter order differs from field order: visible comes second and width fourth, matching
     * the order Dialog takes them.
     */
    public AppContentBodyContent(SnackbarHostState snackbarHostState, boolean z, Modifier modifier, float f, Function3 function3, int i, int i2) {
        this.state = snackbarHostState;
        this.visible = z;
        this.modifier = modifier;
        this.width = f;
        this.content = function3;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from construction time rather than from the caller, so the re-run sees
        // the same change information the first call had, plus the low bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function3 function3 = this.content;
        ModalDialogKt.Dialog(this.state, this.visible, this.modifier, this.width, function3, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
