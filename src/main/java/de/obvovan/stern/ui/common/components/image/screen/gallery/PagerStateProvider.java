/*
 * Derives one boxed value from a PagerState per call, reading the state afresh each time, so the
 * result tracks the pager as it moves and nothing is cached between calls.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import androidx.compose.foundation.pager.PageInfo;
import androidx.compose.foundation.pager.PagerState;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PagerStateProvider implements Function0<Object> {
    // 0: page is being swiped, 2: page offset fraction, 4: visible page indices, otherwise: current page
    public final int mode;
    public final PagerState pagerState;

    public PagerStateProvider(PagerState pagerState, int mode) {
        this.mode = mode;
        this.pagerState = pagerState;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Example: offset fractions of 0.05 and -0.05 give false, and 0.2 or -0.2 give
                // true. Taking the absolute value ignores swipe direction, and exactly 0.1 still
                // gives false.
                return Boolean.valueOf(Math.abs(this.pagerState.getCurrentPageOffsetFraction()) > 0.1F);
            case 1:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 2:
                return Float.valueOf(this.pagerState.getCurrentPageOffsetFraction());
            case 3:
                // Modes 1 and 3 return the same current page as the default branch.
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 4: {
                PagerState pagerState = this.pagerState;
                List<PageInfo> visiblePagesInfo = pagerState.getLayoutInfo().getVisiblePagesInfo();
                // collectionSizeOrDefault presizes the list to the number of visible pages, using
                // 10 only when the argument is not a Collection.
                ArrayList<Integer> pageIndices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visiblePagesInfo, 10));
                for (PageInfo info : visiblePagesInfo) {
                    pageIndices.add(Integer.valueOf(info.getIndex()));
                }
                // If no page is visible, returns a one-element list holding the current page, so
                // this mode never yields an empty list.
                return pageIndices.isEmpty() ? CollectionsKt.listOf(Integer.valueOf(pagerState.getCurrentPage())) : pageIndices;
            }
            default:
                return Integer.valueOf(this.pagerState.getCurrentPage());
        }
    }
}
