/*
 * Keeps the arguments of one PagerIndicator_UM1ue3A call, namely the pager state, the page count,
 * the dot geometry, two colours, a modifier and a shape, so that invoke(Composer, int) can repeat
 * the call with a fresh composer. The boxed overload unboxes the integer, delegates and returns
 * Unit.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PagerIndicatorContent implements Function2<Composer, Integer, Unit> {
    /**
     * Both colours are held as raw long values and forwarded unchanged to the call.
     */
    public final long $activeColor;
    public final float $dotSize;
    public final long $inactiveColor;
    public final Modifier $modifier;
    /**
     * A count supplied by the caller and stored as is; it is not read from the pager state.
     */
    public final int $pageCount;
    public final PagerState $pagerState;
    public final Shape $shape;
    public final float $spacing;
    /**
     * The constructor stores both changed words unchanged; only the first is altered at call time.
     */
    public final int $$changed;
    public final int $$changed1;

    public PagerIndicatorContent(PagerState pagerState, int pageCount, float dotSize, float spacing, long activeColor, long inactiveColor, Modifier modifier, Shape shape, int changed, int changed1) {
        this.$pagerState = pagerState;
        this.$pageCount = pageCount;
        this.$dotSize = dotSize;
        this.$spacing = spacing;
        this.$activeColor = activeColor;
        this.$inactiveColor = inactiveColor;
        this.$modifier = modifier;
        this.$shape = shape;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    public final void invoke(Composer composer, int changed) {
        // Sets the lowest bit of the first changed word and normalises it through
        // updateChangedFlags, while the second word is forwarded raw.
        PagerIndicatorKt.PagerIndicator_UM1ue3A(this.$pagerState, this.$pageCount, this.$dotSize, this.$spacing, this.$activeColor, this.$inactiveColor, this.$modifier, this.$shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }
}
