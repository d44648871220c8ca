/*
 * Handles a request to open the gallery lightbox. It first reports the pager's current page to the
 * page callback, then sends an interaction event with the item count and a one-based position. The
 * kind picks the event type: 0 reports LIGHTBOX and any other value reports LIGHTBOX_SYMBOL.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.pager.PagerState;

import de.selleza.analytics.data.GalleryInteraction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Opens the lightbox at the current page and reports the interaction. */
public final class GalleryLightboxAction implements Function0 {
    public final int classId;
    public final Function1<Integer, Unit> $onPageChanged;
    public final PagerState $pagerState;
    public final Function3<GalleryInteraction, Integer, Integer, Unit> $onInteraction;
    /**
     * Only its size is read, as the total count in the event; an empty list gives a count of 0.
     */
    public final List $items;

    public GalleryLightboxAction(Function1 onPageChanged, PagerState pagerState, Function3 onInteraction, List items, int kind) {
        this.classId = kind;
        this.$onPageChanged = onPageChanged;
        this.$pagerState = pagerState;
        this.$onInteraction = onInteraction;
        this.$items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.classId;
        PagerState pagerState = this.$pagerState;
        Function1<Integer, Unit> onPageChanged = this.$onPageChanged;
        Function3<GalleryInteraction, Integer, Integer, Unit> onInteraction = this.$onInteraction;
        List items = this.$items;
        switch (kind) {
            case 0: {
                // Reading the field makes sure EmbedImageGalleryKt is initialized
                float galleryDimension = EmbedImageGalleryKt.galleryDimension;
                // The page is read separately for each call, so the callback and the event each
                // get the pager's value at that moment.
                onPageChanged.invoke(Integer.valueOf(pagerState.getCurrentPage()));
                // The position is the zero-based page plus one. For example, page 2 with 5 items
                // is sent as count 5, position 3.
                onInteraction.invoke(GalleryInteraction.LIGHTBOX, Integer.valueOf(items.size()), Integer.valueOf(pagerState.getCurrentPage() + 1));
                return Unit.INSTANCE;
            }
            default:
                onPageChanged.invoke(Integer.valueOf(pagerState.getCurrentPage()));
                onInteraction.invoke(GalleryInteraction.LIGHTBOX_SYMBOL, Integer.valueOf(items.size()), Integer.valueOf(pagerState.getCurrentPage() + 1));
                return Unit.INSTANCE;
        }
    }
}
