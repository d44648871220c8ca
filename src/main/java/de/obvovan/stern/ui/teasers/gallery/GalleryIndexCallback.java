/*
 * Binds an index to a selection callback so it can be used as a no-argument action. Each invoke
 * boxes the stored index and passes it to the callback.
 */
package de.obvovan.stern.ui.teasers.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes a fixed index to the selection callback. */
public final class GalleryIndexCallback implements Function0 {
    /**
     * Kind 0 also initialises EmbedImageGalleryKt before the call; every other kind only forwards
     * the index.
     */
    public final int classId;
    public final Function1<Integer, Unit> $onIndexSelected;
    public final int $selectedIndex;

    public GalleryIndexCallback(Function1 onIndexSelected, int selectedIndex, int kind) {
        this.classId = kind;
        this.$onIndexSelected = onIndexSelected;
        this.$selectedIndex = selectedIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1<Integer, Unit> onIndexSelected = this.$onIndexSelected;
        int selectedIndex = this.$selectedIndex;
        switch (this.classId) {
            case 0: {
                // Reading the field makes sure EmbedImageGalleryKt is initialized
                float galleryDimension = EmbedImageGalleryKt.galleryDimension;
                // The same index is sent on every invoke. For example, 3 captured at construction
                // is delivered as Integer 3 each time.
                onIndexSelected.invoke(Integer.valueOf(selectedIndex));
                return Unit.INSTANCE;
            }
            default:
                onIndexSelected.invoke(Integer.valueOf(selectedIndex));
                return Unit.INSTANCE;
        }
    }
}
