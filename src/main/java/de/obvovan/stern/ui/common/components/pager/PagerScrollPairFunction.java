/*
 * Reports the pager's status as a pair on each call: whether a scroll is in progress, and how many
 * pages separate the settled page from the page index held in the captured state.
 */
package de.obvovan.stern.ui.common.components.pager;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class PagerScrollPairFunction implements Function0 {
    public final PagerState $pagerState;
    public final State $pageState;

    public PagerScrollPairFunction(PagerState pagerState, State $pageState) {
        this.$pagerState = pagerState;
        this.$pageState = $pageState;
    }

    @Override
    public final Pair<Boolean, Integer> invoke() {
        // Math.abs makes the distance direction-free: settled page 2 and state page 5 give 3, as
        // do 5 and 2.
        return new Pair(Boolean.valueOf(this.$pagerState.isScrollInProgress()),
                Integer.valueOf(Math.abs(this.$pagerState.getSettledPage() - OptimizedHorizontalPagerKt._access$OptimizedHorizontalPager_vucX2i8$lambda$8$lambda$2(this.$pageState))));
    }
}
