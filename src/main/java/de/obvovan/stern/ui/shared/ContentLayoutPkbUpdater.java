/*
 * Captures every argument of a ContentLayout_PKBOxL8 call, which covers a content model, a list, a
 * player state, a list state and styling values, so the Compose runtime can replay that call. When
 * invoked with a Composer and an Integer, the stored masks changed1, changed2 and changed3 are
 * each refreshed with updateChangedFlags. The call then goes to
 * ContentLayoutKt.ContentLayout_PKBOxL8 in the same argument order the fields were captured in.
 * The Integer is only unboxed and never used.
 */
package de.obvovan.stern.ui.shared;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import de.obvovan.stern.ui.common.theme.model.AppDimensions;
import de.obvovan.stern.ui.common.viewcache.ViewCache;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLayoutPkbUpdater implements Function2 {
    public final ContentDataUiModel model;
    public final String title;
    public final int index;
    public final List items;
    public final WindowType windowType;
    public final AppDimensions dimensions;
    public final Function1 onClick;
    public final ViewCache viewCache;
    public final boolean exposed;
    public final Function2 content;
    /**
     * Forwarded as an ordinary argument between content and expanded; unlike changed1 to changed3
     * it is never passed through updateChangedFlags.
     */
    public final int changed;
    public final boolean expanded;
    public final String ctaLabel;
    public final Function1 onAction;
    public final EmbeddedUiPlayerState playerState;
    public final boolean dynamicHeight;
    public final LazyListState listState;
    public final String caption;
    public final Modifier modifier;
    public final boolean enabled;
    public final Dp dp;
    public final Color color;
    public final boolean dirty;
    /**
     * changed1 to changed3 together carry the changed bits for the many parameters; only changed1
     * has its lowest bit forced on before updating.
     */
    public final int changed1;
    public final int changed2;
    public final int changed3;
    /**
     * Passed through unchanged as the final argument, after the three updated masks.
     */
    public final int defaults;

    /**
     * The generic parameters map in order: function1 to onClick, function12 to onAction, z to
     * exposed, z2 to expanded, z3 to dynamicHeight, z4 to enabled, z5 to dirty, and the trailing
     * int i to defaults. Swapping any two of them would silently change behaviour because most
     * share a type.
     */
    public ContentLayoutPkbUpdater(ContentDataUiModel model, String title, int index, List items, WindowType windowType, AppDimensions dimensions, Function1 function1, ViewCache viewCache, boolean z, Function2 content, int changed, boolean z2, String ctaLabel, Function1 function12, EmbeddedUiPlayerState embeddedUiPlayerState, boolean z3, LazyListState listState, String caption, Modifier modifier, boolean z4, Dp dp, Color color, boolean z5, int changed1, int changed2, int changed3, int i) {
        this.model = model;
        this.title = title;
        this.index = index;
        this.items = items;
        this.windowType = windowType;
        this.dimensions = dimensions;
        onClick = function1;
        this.viewCache = viewCache;
        exposed = z;
        this.content = content;
        this.changed = changed;
        expanded = z2;
        this.ctaLabel = ctaLabel;
        onAction = function12;
        playerState = embeddedUiPlayerState;
        dynamicHeight = z3;
        this.listState = listState;
        this.caption = caption;
        this.modifier = modifier;
        enabled = z4;
        this.dp = dp;
        this.color = color;
        dirty = z5;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
        defaults = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
        // Example: changed1 of 0 becomes 1 before updating, while changed2 and changed3 are
        // updated as stored, without the extra bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed1 | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed3);
        // Argument order must match the target exactly: the composer comes right after dirty,
        // followed by the three updated masks and then defaults.
        ContentLayoutKt.ContentLayout_PKBOxL8(model, title, index, items, windowType, dimensions, onClick, viewCache, exposed, content, changed, expanded, ctaLabel, onAction, playerState, dynamicHeight, listState, caption, modifier, enabled, dp, color, dirty, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, defaults);
        return Unit.INSTANCE;
    }
}
