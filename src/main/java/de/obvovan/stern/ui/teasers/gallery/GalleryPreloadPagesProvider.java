/*
 * Works out which gallery pages to keep loaded: the pages held in the current-page state, widened
 * by one page on each side, then kept only if they are valid indices of the item list. The set
 * builder removes duplicates, and every call returns a new ArrayList.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/** Returns the visible pages plus one neighbour on each side, limited to valid indices. */
public final class GalleryPreloadPagesProvider implements Function0 {
    public final PagerState $pagerState;
    public final List $items;
    public final State $currentPageState;

    public GalleryPreloadPagesProvider(PagerState pagerState, List items, State currentPageState) {
        this.$pagerState = pagerState;
        this.$items = items;
        this.$currentPageState = currentPageState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set pages = SetsKt.createSetBuilder();
        State currentPageState = this.$currentPageState;
        pages.addAll((List) currentPageState.getValue());
        // When this lookup yields null, the pager's current page is used instead; the same
        // fallback applies to lastPage below.
        Integer first = (Integer) CollectionsKt.y((List) currentPageState.getValue());
        PagerState pagerState = this.$pagerState;
        int firstPage;
        if (first != null) {
            firstPage = first;
        } else {
            firstPage = pagerState.getCurrentPage();
        }
        Integer last = (Integer) CollectionsKt.w((List) currentPageState.getValue());
        int lastPage;
        if (last != null) {
            lastPage = last;
        } else {
            lastPage = pagerState.getCurrentPage();
        }
        // The lower neighbour is added only when the page is above 0, so this step never adds a
        // negative index.
        if (firstPage > 0) {
            firstPage--;
            pages.add(firstPage);
        }
        List items = this.$items;
        // Adds the next page only while below the last index. With an empty items list
        // getLastIndex is -1, so nothing is added.
        if (lastPage < CollectionsKt.getLastIndex(items)) {
            lastPage++;
            pages.add(lastPage);
        }
        Iterable builtPages = (Iterable) SetsKt.build(pages);
        ArrayList result = new ArrayList<>();
        for (Object page : builtPages) {
            int pageIndex = ((Number) page).intValue();
            // Filters again because pages copied from the state are not range-checked. For
            // example, with 3 items a state page 5 is dropped, and with no items every page is
            // dropped.
            if (pageIndex >= 0 && pageIndex <= CollectionsKt.getLastIndex(items)) {
                result.add(page);
            }
        }
        return result;
    }
}
