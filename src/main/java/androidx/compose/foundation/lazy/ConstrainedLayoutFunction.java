/*
 * Finishes a lazy layout's measure step. invoke takes a content width, a content height and a
 * placement lambda, adds the stored extra width and height, and clamps each sum into the packed
 * child constraints. It returns the result of layout with no alignment lines. The three ids run
 * the same computation.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.ui.unit.ConstraintsKt;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ConstrainedLayoutFunction implements Function3 {
    public final int $r8$classId;
    public final long $childConstraints;
    public final int $preferredHeight;
    public final int $preferredWidth;
    public final LazyLayoutMeasureScope $this_with;

    public ConstrainedLayoutFunction(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$this_with = lazyLayoutMeasureScope;
        this.$childConstraints = j;
        this.$preferredWidth = i;
        this.$preferredHeight = i2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$r8$classId) {
            case 0:
                int iIntValue = ((Integer) obj).intValue();
                int iIntValue2 = ((Integer) obj2).intValue();
                // Example: if the constraints allow widths from 0 to 500, a content width of 480
                // plus $preferredWidth 40 gives 520, which constrainWidth clamps to 500. The
                // height is handled the same way with $preferredHeight.
                return this.$this_with.layout(ConstraintsKt.constrainWidth_K40F9xA(this.$childConstraints, iIntValue + this.$preferredWidth), ConstraintsKt.constrainHeight_K40F9xA(this.$childConstraints, iIntValue2 + this.$preferredHeight), MapsKt.emptyMap(), (Function1) obj3);
            case 1:
                return this.$this_with.layout(ConstraintsKt.constrainWidth_K40F9xA(this.$childConstraints, ((Integer) obj).intValue() + this.$preferredWidth), ConstraintsKt.constrainHeight_K40F9xA(this.$childConstraints, ((Integer) obj2).intValue() + this.$preferredHeight), MapsKt.emptyMap(), (Function1) obj3);
            default:
                return this.$this_with.layout(ConstraintsKt.constrainWidth_K40F9xA(this.$childConstraints, ((Integer) obj).intValue() + this.$preferredWidth), ConstraintsKt.constrainHeight_K40F9xA(this.$childConstraints, ((Integer) obj2).intValue() + this.$preferredHeight), MapsKt.emptyMap(), (Function1) obj3);
        }
    }
}
