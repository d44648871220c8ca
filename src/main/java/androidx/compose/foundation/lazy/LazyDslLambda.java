package androidx.compose.foundation.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import de.obvovan.stern.ui.common.components.AppAlertDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by three composables. $r8$classId picks which one invoke re-enters, and
 * what each field holds depends on that id, not on the field's name.
 */
public final class LazyDslLambda implements Function2 {
    public final int $r8$classId;
    public final Object $this_LazyColumn;
    public final boolean $this_LazyRow;
    public final Object $userScrollEnabled;
    public final int $$changed;
    public final int $$default;
    public final Object $alignment;
    public final boolean $flingBehavior;
    public final Object $modifier;
    public final Object $overscrollEffect;
    public final Modifier $verticalArrangement;
    public final Object $reverseLayout;
    public final Object $content;

    /**
     * The id is always 2, so invoke takes the default branch. The fields then hold the
     * AppAlertDialog arguments: three strings, two flags, two callbacks and the icon.
     */
    public LazyDslLambda(String str, String str2, Modifier modifier, boolean z, boolean z2, String str3, String str4, Function0 function0, Function0 function02, ImageVector imageVector, int i, int i2) {
        this.$r8$classId = 2;
        this.$this_LazyColumn = str;
        this.$userScrollEnabled = str2;
        this.$verticalArrangement = modifier;
        this.$flingBehavior = z;
        this.$this_LazyRow = z2;
        this.$alignment = str3;
        this.$modifier = str4;
        this.$overscrollEffect = function0;
        this.$reverseLayout = function02;
        this.$content = imageVector;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * i3 must be 0 (LazyColumn) or 1 (LazyRow). Any other id reaches the dialog branch and throws
     * when the list state is cast to String. $alignment and $modifier take the arrangement and
     * alignment for the chosen axis.
     */
    public LazyDslLambda(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, boolean z2, OverscrollEffect overscrollEffect, Function1 function1, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$this_LazyColumn = lazyListState;
        this.$userScrollEnabled = paddingValues;
        this.$verticalArrangement = modifier;
        this.$flingBehavior = z;
        this.$alignment = obj;
        this.$modifier = obj2;
        this.$overscrollEffect = flingBehavior;
        this.$this_LazyRow = z2;
        this.$reverseLayout = overscrollEffect;
        this.$content = function1;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 of the saved changed mask forces the re-invoked call. $$default is
                // passed on unchanged, so the same parameters fall back to their defaults again.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                LazyDslKt.LazyColumn(this.$verticalArrangement, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$userScrollEnabled, this.$flingBehavior, (Arrangement.Vertical) this.$alignment, (Alignment.Horizontal) this.$modifier, (FlingBehavior) this.$overscrollEffect, this.$this_LazyRow, (OverscrollEffect) this.$reverseLayout, (Function1) this.$content, composer, iUpdateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same argument layout as case 0, but the arrangement and alignment are cast to
                // the horizontal-axis types.
                LazyDslKt.LazyRow(this.$verticalArrangement, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$userScrollEnabled, this.$flingBehavior, (Arrangement.Horizontal) this.$alignment, (Alignment.Vertical) this.$modifier, (FlingBehavior) this.$overscrollEffect, this.$this_LazyRow, (OverscrollEffect) this.$reverseLayout, (Function1) this.$content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                AppAlertDialogKt.AppAlertDialog((String) this.$this_LazyColumn, (String) this.$userScrollEnabled, this.$verticalArrangement, this.$flingBehavior, this.$this_LazyRow, (String) this.$alignment, (String) this.$modifier, (Function0) this.$overscrollEffect, (Function0) this.$reverseLayout, (ImageVector) this.$content, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
