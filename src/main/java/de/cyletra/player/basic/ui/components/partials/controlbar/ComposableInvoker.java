/*
 * A restart lambda for three composables, chosen by kind: 0 the playback speed button, 1 the
 * opulent teaser item content, and any other value the lead image gallery. Seven captured values
 * plus the changed and default masks are stored in slots named after the kind-0 use, and each case
 * casts them back. The dedicated constructor fixes kind 1, while the general one takes the kind
 * from the caller.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.teasers.TeaserItemContentKt;
import de.obvovan.stern.ui.teasers.gallery.LeadImageGalleryKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class ComposableInvoker implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Object $isFloatingState;
    public final Object $key;
    public final Object $lazyListState;
    public final Object $modifier;
    public final Function $pageSpacing;
    public final Object $primaryFlow;
    public final Object $secondaryFlow;
    public final int kind;

    /**
     * Fixes kind 1 and stores the window type in $modifier and the modifier in $key, which are the
     * slots case 1 reads them from. The Function0 goes into $pageSpacing.
     */
    public ComposableInvoker(Function1 function1, Boolean bool, ContentDataUiModel.Teaser teaser, TeaserTypographyConfig teaserTypographyConfig, WindowType windowType, Modifier modifier, Function0 function0, int changed, int defaults) {
        this.kind = 1;
        this.$primaryFlow = function1;
        this.$secondaryFlow = bool;
        this.$lazyListState = teaser;
        this.$isFloatingState = teaserTypographyConfig;
        this.$modifier = windowType;
        this.$key = modifier;
        this.$pageSpacing = function0;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The sixth argument goes to $modifier and the trailing function to $key. For kind 0, the
     * three Function0 callbacks after the actions object therefore come from $pageSpacing,
     * $modifier and $key, in that order.
     */
    public ComposableInvoker(Object first, Object second, Object third, Object fourth, Function function, Object fifth, Function trailingFunction, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$primaryFlow = first;
        this.$secondaryFlow = second;
        this.$lazyListState = third;
        this.$isFloatingState = fourth;
        this.$pageSpacing = function;
        this.$modifier = fifth;
        this.$key = trailingFunction;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ((Integer) changedArg).intValue();
                // As in the other restart lambdas, bit 0 is forced on in the captured mask before
                // updateChangedFlags. The captured default mask is passed through untouched.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ControlBarPlaybackSpeedButtonKt.ControlBarPlaybackSpeedButton((StateFlow) this.$primaryFlow, (StateFlow) this.$secondaryFlow, (StateFlow) this.$lazyListState, (PlaybackSpeedActions) this.$isFloatingState, (Function0) this.$pageSpacing, (Function0) this.$modifier, (Function0) this.$key, (Composer) composerArg, updateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                TeaserItemContentKt.OpulentTeaserItemContent((Function1) this.$primaryFlow, (Boolean) this.$secondaryFlow, (ContentDataUiModel.Teaser) this.$lazyListState, (TeaserTypographyConfig) this.$isFloatingState, (WindowType) this.$modifier, (Modifier) this.$key, (Function0) this.$pageSpacing, (Composer) composerArg, updateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Every kind other than 0 or 1 ends up here. $pageSpacing must hold a Function3
                // and $key a Function2, or the casts throw.
                LeadImageGalleryKt.LeadImageGallery((PagerState) this.$primaryFlow, (List) this.$secondaryFlow, (LazyListState) this.$lazyListState, (Function1) this.$isFloatingState, (Function3) this.$pageSpacing, (Modifier) this.$modifier, (Function2) this.$key, (Composer) composerArg, updateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            }
        }
    }
}
