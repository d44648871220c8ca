/*
 * Stores the full argument set of a ContentLayoutItem call so the Compose runtime can rerun it
 * with a new Composer. invoke reads changed1 and changed2, refreshes them with updateChangedFlags
 * (changed1 with its lowest bit forced on), and calls ContentLayoutKt.ContentLayoutItem with the
 * stored fields. The call uses the Composer and those two masks. A classId field picks a switch
 * branch. The branches issue the same call with the same arguments, so the value of classId does
 * not alter the outcome.
 */
package de.obvovan.stern.ui.shared;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import de.obvovan.stern.ui.common.viewcache.ViewCache;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLayoutUpdater implements Function2 {
    /**
     * Set from the last constructor parameter, not the first, and read only by the switch in
     * invoke.
     */
    public final int classId;
    public final ContentDataUiModel model;
    public final List items;
    public final String title;
    public final Function1 onClick;
    public final Function2 content;
    public final int index;
    public final ViewCache viewCache;
    public final boolean expanded;
    public final EmbeddedUiPlayerState playerState;
    public final WindowType windowType;
    public final Dp dp;
    /**
     * Plain int forwarded in its slot after dp; it is not one of the masks refreshed by
     * updateChangedFlags.
     */
    public final int changed;
    public final boolean enabled;
    public final String adViewUnitId;
    public final Function1 onCtaClick;
    public final LazyListState listState;
    public final String ctaLabel;
    public final Modifier modifier;
    public final Color color;
    public final boolean dynamicHeight;
    /**
     * changed1 and changed2 are the changed-bit masks from the original call, refreshed on every
     * invoke before being passed on.
     */
    public final int changed1;
    public final int changed2;

    /**
     * Parameter names differ from fields: i2 becomes index, i3 becomes changed, changed3 and
     * changed4 become changed1 and changed2, z, z2 and z3 become expanded, enabled and
     * dynamicHeight, and the trailing i becomes classId.
     */
    public ContentLayoutUpdater(ContentDataUiModel model, List items, String title, Function1 function1, Function2 function2, int i2, ViewCache viewCache, boolean z, EmbeddedUiPlayerState embeddedUiPlayerState, WindowType windowType, Dp dp, int i3, boolean z2, String adViewUnitId, Function1 function12, LazyListState listState, String ctaLabel, Modifier modifier, Color color, boolean z3, int changed3, int changed4, int i) {
        classId = i;
        this.model = model;
        this.items = items;
        this.title = title;
        onClick = function1;
        content = function2;
        index = i2;
        this.viewCache = viewCache;
        expanded = z;
        playerState = embeddedUiPlayerState;
        this.windowType = windowType;
        this.dp = dp;
        changed = i3;
        enabled = z2;
        this.adViewUnitId = adViewUnitId;
        onCtaClick = function12;
        this.listState = listState;
        this.ctaLabel = ctaLabel;
        this.modifier = modifier;
        this.color = color;
        dynamicHeight = z3;
        changed1 = changed3;
        changed2 = changed4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both masks are copied into locals once, before the switch, so each branch works from the
        // same values.
        int changed2 = this.changed2;
        int changed1 = this.changed1;
        // Case 0 and default issue an identical ContentLayoutItem call, so any classId, including
        // unexpected ones, ends in the same composition.
        switch (classId) {
            case 0:
                // The Integer argument is only checked for null through getClass and otherwise
                // ignored.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
                // Example: changed1 of 4 becomes 5 before the update; changed2 is updated without
                // the extra bit.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed1 | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
                Color color = this.color;
                boolean dynamicHeight = this.dynamicHeight;
                // The composer and the two updated masks come last, after dynamicHeight, matching
                // ContentLayoutItem's parameter order.
                ContentLayoutKt.ContentLayoutItem(model, items, title, onClick, content, index, viewCache, expanded, playerState, windowType, dp, changed, enabled, adViewUnitId, onCtaClick, listState, ctaLabel, modifier, color, dynamicHeight, composer, updateChangedFlags, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                HomeLambdaSwitch homeLambdaSwitch2 = ContentLayoutKt.homeLambdaSwitch;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed1 | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed2);
                Color color2 = this.color;
                boolean dynamicHeight2 = this.dynamicHeight;
                ContentLayoutKt.ContentLayoutItem(model, items, title, onClick, content, index, viewCache, expanded, playerState, windowType, dp, changed, enabled, adViewUnitId, onCtaClick, listState, ctaLabel, modifier, color2, dynamicHeight2, composer2, updateChangedFlags3, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
