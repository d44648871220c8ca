/*
 * Rebuilds a LazyColumn, LazyRow or OutlinedIconToggleButton call from fields saved at
 * construction. The eleven-argument constructor fixes id 2 for the toggle button. The
 * twelve-argument one takes the id from its last parameter, and cases 0 and 1 read it back. The
 * field names do not describe their contents, so the constructor and the branch must agree on the
 * slot each argument uses.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListOutlinedLambda implements Function2 {
    public final int $r8$classId;
    /**
     * A typed Function1 slot: the item content for ids 0 and 1, and the Function1 the toggle
     * button takes as its second argument for id 2.
     */
    public final Function1 $content;
    public final Object $this_LazyColumn;
    public final Object $userScrollEnabled;
    public final int $$changed;
    public final int $$default;
    public final Object $alignment;
    public final Object $content$inlined;
    /**
     * The first boolean: the fourth argument of LazyColumn and LazyRow, and the first argument of
     * OutlinedIconToggleButton.
     */
    public final boolean $flingBehavior;
    /**
     * Holds the Modifier under every id, and each branch passes it without a cast.
     */
    public final Modifier $verticalArrangement;
    public final Object $modifier;
    /**
     * The second boolean: the eighth list argument, and the fourth argument of the toggle button.
     */
    public final boolean $reverseLayout;

    public LazyListOutlinedLambda(boolean z, Function1 function1, Modifier modifier, boolean z2, Shape shape, IconToggleButtonColors iconToggleButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 function2, int i, int i2) {
        this.$r8$classId = 2;
        this.$flingBehavior = z;
        this.$content = function1;
        this.$verticalArrangement = modifier;
        this.$reverseLayout = z2;
        this.$this_LazyColumn = shape;
        this.$userScrollEnabled = iconToggleButtonColors;
        this.$alignment = borderStroke;
        this.$modifier = mutableInteractionSource;
        this.$content$inlined = function2;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Only ids 0 and 1 read this field layout. The arrangement goes in $alignment, the alignment
     * in $modifier and the FlingBehavior in $content$inlined.
     */
    public LazyListOutlinedLambda(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, boolean z2, Function1 function1, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$this_LazyColumn = lazyListState;
        this.$userScrollEnabled = paddingValues;
        this.$verticalArrangement = modifier;
        this.$flingBehavior = z;
        this.$alignment = obj;
        this.$modifier = obj2;
        this.$content$inlined = flingBehavior;
        this.$content = function1;
        this.$reverseLayout = z2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // With bit 0 set and updateChangedFlags applied, the replayed LazyColumn runs as a
                // forced call. $alignment and $modifier supply the vertical arrangement and the
                // horizontal alignment.
                LazyDslKt.LazyColumn(this.$verticalArrangement, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$userScrollEnabled, this.$flingBehavior, (Arrangement.Vertical) this.$alignment, (Alignment.Horizontal) this.$modifier, (FlingBehavior) this.$content$inlined, this.$reverseLayout, this.$content, composer, iUpdateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the same slots as case 0, with the arrangement cast to
                // Arrangement.Horizontal and the alignment to Alignment.Vertical.
                LazyDslKt.LazyRow(this.$verticalArrangement, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$userScrollEnabled, this.$flingBehavior, (Arrangement.Horizontal) this.$alignment, (Alignment.Vertical) this.$modifier, (FlingBehavior) this.$content$inlined, this.$reverseLayout, this.$content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes the first boolean, the Function1 and the Modifier first, then the second
                // boolean. The Shape, colors, border, interaction source and Function2 content
                // follow from the Object slots.
                IconButtonKt.OutlinedIconToggleButton(this.$flingBehavior, this.$content, this.$verticalArrangement, this.$reverseLayout, (Shape) this.$this_LazyColumn, (IconToggleButtonColors) this.$userScrollEnabled, (BorderStroke) this.$alignment, (MutableInteractionSource) this.$modifier, (Function2) this.$content$inlined, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
