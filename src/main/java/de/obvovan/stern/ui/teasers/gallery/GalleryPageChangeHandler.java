/*
 * Receives a chosen page index, forwards it to the page callback, and then reports a LIGHTBOX
 * interaction with the item count and the one-based position.
 */
package de.obvovan.stern.ui.teasers.gallery;

import de.selleza.analytics.data.GalleryInteraction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Forwards a selected page and reports it as a lightbox interaction. */
public final class GalleryPageChangeHandler implements Function1 {
    public final Function1<Integer, Unit> $onPageSelected;
    public final Function3<GalleryInteraction, Integer, Integer, Unit> $onInteraction;
    public final List $items;

    public GalleryPageChangeHandler(Function1 onPageSelected, Function3 onInteraction, List items) {
        this.$onPageSelected = onPageSelected;
        this.$onInteraction = onInteraction;
        this.$items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Integer page = (Integer) value;
        // Unboxing throws NullPointerException for a null page, before either callback runs.
        int pageIndex = page;
        // Reading the field makes sure EmbedImageGalleryKt is initialized
        float galleryDimension = EmbedImageGalleryKt.galleryDimension;
        this.$onPageSelected.invoke(page);
        // The position is the index plus one. For example, selecting index 0 of 4 items sends
        // count 4 and position 1.
        this.$onInteraction.invoke(GalleryInteraction.LIGHTBOX, Integer.valueOf(this.$items.size()), Integer.valueOf(pageIndex + 1));
        return Unit.INSTANCE;
    }
}
