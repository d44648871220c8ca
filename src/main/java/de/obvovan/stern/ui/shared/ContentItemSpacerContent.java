/*
 * Holds the arguments of one ContentItemSpacer call so the Compose runtime can run that call again
 * later. invoke receives a Composer and a boxed Integer, derives a fresh changed mask from the
 * stored one and passes everything on to ContentLayoutKt.ContentItemSpacer_V_9fs2A, then returns
 * Unit.
 */
package de.obvovan.stern.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.common.theme.model.AppDimensions;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentItemSpacerContent implements Function2 {
    public final int index;
    public final List items;
    public final WindowType windowType;
    public final boolean enabled;
    public final AppDimensions dimensions;
    public final long spacing;
    /**
     * Changed-bit mask from the original call; invoke sets its lowest bit and runs it through
     * updateChangedFlags before reuse, while changed2 is forwarded untouched.
     */
    public final int changed;
    public final int changed2;

    public ContentItemSpacerContent(int i, List items, WindowType windowType, boolean enabled, AppDimensions dimensions, long spacing, int changed, int changed2) {
        index = i;
        this.items = items;
        this.windowType = windowType;
        this.enabled = enabled;
        this.dimensions = dimensions;
        this.spacing = spacing;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed and discarded, so a null or non-Integer second argument
        // fails here before any composition work.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Reading the static field makes sure ContentLayoutKt is initialized.
        HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
        // Example: a stored mask of 6 becomes 7 before updateChangedFlags, so the replayed call
        // always sees the lowest bit set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ContentLayoutKt.ContentItemSpacer_V_9fs2A(index, items, windowType, enabled, dimensions, spacing, composer, updateChangedFlags, changed2);
        return Unit.INSTANCE;
    }
}
