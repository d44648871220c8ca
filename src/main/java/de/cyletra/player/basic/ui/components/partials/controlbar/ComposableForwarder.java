/*
 * A single Function2 class that re-invokes one of five composables when a recompose scope restarts
 * it. It chooses by kind: 0 the control bar dropdown, 1 a widget content row, 2 a zoomable image,
 * 3 teaser navigation tags, and any other value a text list item. Four object slots, one long, and
 * the changed and default masks are captured at construction. invoke casts them back to the
 * target's parameter types, so the kind and the slot layout must match that target's argument
 * order. The slot names fit kind 0 only; the other kinds reuse the same slots for their own
 * values.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.TextStyle;
import androidx.glance.GlanceModifier;
import androidx.glance.unit.ColorProvider;

import com.google.common.collect.ImmutableList;

import de.cyletra.player.basic.ui.data.ControlBarDropdownItem;
import de.obvovan.stern.ui.appwidget.component.ContentRowKt;
import de.obvovan.stern.ui.appwidget.model.ContentUIModel;
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest;
import de.obvovan.stern.ui.common.components.image.ZoomableImageViewKt;
import de.obvovan.stern.ui.common.components.text.TextListItemKt;
import de.obvovan.stern.ui.teasers.TeaserNaviTagsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableForwarder implements Function2 {
    public final Object $callback;
    public final Object $clickedControlBarItem;
    public final Object $controlBarItems;
    /**
     * Holds whichever long argument the chosen target takes, passed through as is.
     */
    public final long $flags;
    public final Object $type;
    public final int $changed;
    public final int $default;
    public final int kind;

    /**
     * General constructor: the four objects fill the slots in order and the caller supplies the
     * kind. For kind 2, for example, the slots must hold the image request, two modifiers and a
     * content scale, in that order.
     */
    public ComposableForwarder(Object first, Object second, Object third, Object fourth, long flags, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$controlBarItems = first;
        this.$clickedControlBarItem = second;
        this.$callback = third;
        this.$type = fourth;
        this.$flags = flags;
        this.$changed = changed;
        this.$default = defaults;
    }

    /**
     * Fixes kind 0 and stores the Function1 in $type. Case 0 passes it as the last object
     * argument, after the long.
     */
    public ComposableForwarder(ImmutableList immutableList, ControlBarDropdownItem controlBarDropdownItem, Function0 function0, long flags, Function1 function1, int changed, int defaults) {
        this.kind = 0;
        this.$controlBarItems = immutableList;
        this.$clickedControlBarItem = controlBarDropdownItem;
        this.$callback = function0;
        this.$flags = flags;
        this.$type = function1;
        this.$changed = changed;
        this.$default = defaults;
    }

    /**
     * Fixes kind 3. The list goes to the first slot and the Function1 to $type, with the modifier
     * and the arrangement in the two middle slots, as case 3 reads them.
     */
    public ComposableForwarder(List list, Function1 function1, Modifier modifier, Arrangement.Horizontal horizontal, long flags, int changed, int defaults) {
        this.kind = 3;
        this.$controlBarItems = list;
        this.$type = function1;
        this.$clickedControlBarItem = modifier;
        this.$callback = horizontal;
        this.$flags = flags;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // ORing 1 into the captured mask marks this restart as forced, and
                // updateChangedFlags then adjusts the bits for reuse. For example, a captured 6
                // becomes 7 before the adjustment.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                ControlBarDropdownKt.ControlBarDropdown_diAxcj4((ImmutableList) this.$controlBarItems, (ControlBarDropdownItem) this.$clickedControlBarItem, (Function0) this.$callback, this.$flags, (Function1) this.$type, composer, updateChangedFlags, $default);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                // For the content row, the long comes after the modifier, as the last argument
                // before the composer.
                ContentRowKt.ContentRow_L10cc54((Context) this.$controlBarItems, (ContentUIModel) this.$clickedControlBarItem, (ColorProvider) this.$callback, (GlanceModifier) this.$type, this.$flags, composer, updateChangedFlags, $default);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                ZoomableImageViewKt.ZoomableImageView_BCl8Tx0((SizeAwareImageRequest) this.$controlBarItems, (Modifier) this.$clickedControlBarItem, (Modifier) this.$callback, (ContentScale) this.$type, this.$flags, composer, updateChangedFlags, $default);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                // The slots are not read in name order here: $type supplies the Function1 and
                // $clickedControlBarItem the modifier, matching the kind-3 constructor.
                TeaserNaviTagsKt.TeaserNaviTags_yrwZFoE((List) this.$controlBarItems, (Function1) this.$type, (Modifier) this.$clickedControlBarItem, (Arrangement.Horizontal) this.$callback, this.$flags, composer, updateChangedFlags, $default);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                // Every kind above 3, and any negative kind, ends up here and casts the first two
                // slots to String. A kind that doesn't match the stored values throws
                // ClassCastException at these casts.
                TextListItemKt.TextListItem_yrwZFoE((String) this.$controlBarItems, (String) this.$clickedControlBarItem, (Modifier) this.$callback, (TextStyle) this.$type, this.$flags, composer, updateChangedFlags, $default);
                return Unit.INSTANCE;
            }
        }
    }
}
