/*
 * Invoke checks whether the pager can scroll in the chosen direction and only then passes a
 * one-page offset of -1 or 1 to onScrollTo.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Scrolls the pager one page back (kind 0) or forward (otherwise) if possible. */
public final class PagerScrollButtonAction implements Function0 {
    public final int kind;
    public final PagerState pagerState;
    public final Function1 onScrollTo;

    public PagerScrollButtonAction(PagerState pagerState, Function1 onScrollTo, int kind) {
        this.kind = kind;
        this.pagerState = pagerState;
        this.onScrollTo = onScrollTo;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, such as 1 or -3, takes the forward branch. On the first page a
        // kind 0 call does nothing.
        switch (kind) {
            case 0:
                if (this.pagerState.getCanScrollBackward()) {
                    this.onScrollTo.invoke(-1);
                }
                return Unit.INSTANCE;
            default:
                if (this.pagerState.getCanScrollForward()) {
                    this.onScrollTo.invoke(1);
                }
                return Unit.INSTANCE;
        }
    }
}
