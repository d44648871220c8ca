/*
 * Flips a shared MutableIntState between a saved page index and the marker -1, reading the pager's
 * current page only when a value is being stored; any negative value counts as empty.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageToggleAction implements Function0<Unit> {
    public final int mode;
    public final PagerState pagerState;
    public final MutableIntState pendingPage;

    public PageToggleAction(PagerState pagerState, MutableIntState pendingPage, int mode) {
        this.mode = mode;
        this.pagerState = pagerState;
        this.pendingPage = pendingPage;
    }

    // Stores the current page when nothing is pending, otherwise clears it again
    public final Unit invoke() {
        MutableIntState pendingPage = this.pendingPage;
        // Example: pending -1 with current page 3 stores 3. The next call sees 3 >= 0 and resets
        // to -1. Page 0 counts as pending because the test is >= 0.
        pendingPage.setIntValue(pendingPage.getIntValue() >= 0 ? -1 : this.pagerState.getCurrentPage());
        return Unit.INSTANCE;
    }
}
