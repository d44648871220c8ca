/*
 * A recomposition callback for block headers that redraws either DefaultBlockHeader or
 * LargeBlockHeader with the captured teaser group, click handler, window type, modifier and
 * subtitle flag. The constructor used fixes the variant, and invoke branches on it. Both branches
 * set bit 0 of the captured changed value through updateChangedFlags and pass changed1 unchanged.
 * The changed argument given to invoke is not used.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BlockHeaderContent implements Function2 {
    public final int changed;
    public final int changed1;
    public final ContentDataUiModel.TeaserGroup group;
    public final boolean hasSubtitle;
    public final Function1 onHeaderClick;
    public final WindowType windowType;
    // 0 recomposes the default header, 1 the large header
    public final int variant;
    public final Modifier themeModifier;

    /**
     * Picked when the Modifier comes before the boolean; it sets variant 0, the default header.
     * The two constructors differ only in the order of those two parameters, so swapping them at a
     * call site silently changes which header is drawn.
     */
    public BlockHeaderContent(ContentDataUiModel.TeaserGroup group, Function1 onHeaderClick, WindowType windowType, Modifier themeModifier, boolean hasSubtitle, int changed, int changed1) {
        this.variant = 0;
        this.group = group;
        this.onHeaderClick = onHeaderClick;
        this.windowType = windowType;
        this.themeModifier = themeModifier;
        this.hasSubtitle = hasSubtitle;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Picked when the boolean comes before the Modifier; it sets variant 1, the large header.
     */
    public BlockHeaderContent(ContentDataUiModel.TeaserGroup group, Function1 onHeaderClick, WindowType windowType, boolean hasSubtitle, Modifier themeModifier, int changed, int changed1) {
        this.variant = 1;
        this.group = group;
        this.onHeaderClick = onHeaderClick;
        this.windowType = windowType;
        this.hasSubtitle = hasSubtitle;
        this.themeModifier = themeModifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The fields are copied to locals once so that both branches share them.
        Modifier modifier = this.themeModifier;
        WindowType windowType = this.windowType;
        ContentDataUiModel.TeaserGroup teaserGroup = this.group;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // DefaultBlockHeader takes the modifier before hasSubtitle, matching the parameter
                // order of the variant 0 constructor.
                DefaultBlockHeaderKt.DefaultBlockHeader(teaserGroup, this.onHeaderClick, windowType, modifier, this.hasSubtitle, composer, updateChangedFlags, this.changed1);
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // LargeBlockHeader takes hasSubtitle before the modifier, matching the parameter
                // order of the variant 1 constructor.
                LargeBlockHeaderKt.LargeBlockHeader(teaserGroup, this.onHeaderClick, windowType, this.hasSubtitle, modifier, composer2, updateChangedFlags2, this.changed1);
                break;
        }
        return Unit.INSTANCE;
    }
}
