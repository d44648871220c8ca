package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for block headers. Which constructor is used decides the variant.
 */
public final class BlockHeaderContent implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final ContentDataUiModel.TeaserGroup $group;
    public final boolean $hasSubtitle;
    public final Function1 $onHeaderClick;
    public final WindowType $windowType;
    // 0 recomposes the default header, 1 the large header
    public final int variant;
    public final Modifier $themeModifier$inlined;

    /**
     * Modifier before the boolean selects variant 0. Swapping to the other constructor's argument
     * order picks the large header instead.
     */
    public BlockHeaderContent(ContentDataUiModel.TeaserGroup teaserGroup, Function1 function1, WindowType windowType, Modifier modifier, boolean z, int i, int i2) {
        this.variant = 0;
        this.$group = teaserGroup;
        this.$onHeaderClick = function1;
        this.$windowType = windowType;
        this.$themeModifier$inlined = modifier;
        this.$hasSubtitle = z;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    /**
     * The boolean before the Modifier selects variant 1. Both constructors take the same types, so
     * only the order tells them apart.
     */
    public BlockHeaderContent(ContentDataUiModel.TeaserGroup teaserGroup, Function1 function1, WindowType windowType, boolean z, Modifier modifier, int i, int i2) {
        this.variant = 1;
        this.$group = teaserGroup;
        this.$onHeaderClick = function1;
        this.$windowType = windowType;
        this.$hasSubtitle = z;
        this.$themeModifier$inlined = modifier;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.$$changed;
        Modifier modifier = this.$themeModifier$inlined;
        WindowType windowType = this.$windowType;
        ContentDataUiModel.TeaserGroup teaserGroup = this.$group;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                int i3 = this.$$changed1;
                // DefaultBlockHeader takes the modifier before hasSubtitle. Its argument order
                // differs from LargeBlockHeader's.
                DefaultBlockHeaderKt.DefaultBlockHeader(teaserGroup, this.$onHeaderClick, windowType, modifier, this.$hasSubtitle, composer, updateChangedFlags, i3);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                int i4 = this.$$changed1;
                // LargeBlockHeader takes hasSubtitle before the modifier, matching the variant 1
                // constructor.
                LargeBlockHeaderKt.LargeBlockHeader(teaserGroup, this.$onHeaderClick, windowType, this.$hasSubtitle, modifier, composer2, updateChangedFlags2, i4);
                break;
        }
        return Unit.INSTANCE;
    }
}
