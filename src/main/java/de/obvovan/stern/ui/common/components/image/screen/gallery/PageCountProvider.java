/*
 * Supplies a page count on demand. An explicit count wins when one was given; otherwise the size
 * of the image list is read fresh at each call.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PageCountProvider implements Function0<Integer> {
    public final int mode;
    public final Integer explicitCount;
    public final List images;

    public PageCountProvider(List images, int mode, Integer explicitCount) {
        this.mode = mode;
        this.explicitCount = explicitCount;
        this.images = images;
    }

    public final Integer invoke() {
        Integer explicitCount = this.explicitCount;
        // Example: explicitCount 5 with a three-image list gives 5, and null gives 3. An explicit
        // 0 is kept, not replaced by the list size.
        return Integer.valueOf(explicitCount != null ? explicitCount.intValue() : this.images.size());
    }
}
