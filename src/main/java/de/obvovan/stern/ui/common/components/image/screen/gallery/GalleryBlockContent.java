/*
 * One class serves two replayable calls, chosen by mode: modes 0 and 1 replay ImageLightBox, and
 * any other mode replays TeaserBlockRelated. The two calls take different argument types, so the
 * shared slots are typed Object and each branch of invoke casts them back. The first constructor
 * lets the caller pick the mode, while the second always sets 2. A mode that does not match how
 * the slots were filled ends in a ClassCastException at those casts.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.shared.RelatedTeasersKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class GalleryBlockContent implements Function2<Composer, Integer, Unit> {
    // 0 and 1 recompose the image light box, anything else the related teaser block
    public final int mode;
    public final int changed;
    public final int changed1;
    /**
     * Holds a Function2 for the light box or a LazyListState for the teaser block.
     */
    public final Object content;
    public final Object items;
    public final Modifier modifier;
    public final Object onClose;
    public final Object onOpen;
    /**
     * Holds the Integer selection for the light box or the Function4 item content for the teaser
     * block.
     */
    public final Object selectedIndex;
    /**
     * A plain int used by both calls unchanged, so it needs no cast.
     */
    public final int sectionIndex;

    /**
     * Stores each argument in its like-named slot. With mode 2 or higher, invoke would take the
     * teaser branch and fail to cast onOpen to String.
     */
    public GalleryBlockContent(Function0 onOpen, Function0 onClose, Function2 content, List items, Integer selectedIndex, int sectionIndex, Modifier modifier, int changed, int changed1, int mode) {
        this.mode = mode;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.content = content;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.sectionIndex = sectionIndex;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Reuses the light box fields for the teaser block: title goes to onOpen, window type to
     * onClose, list state to content, click handler to items and item content to
     * selectedIndex. The casts in invoke rely on this exact mapping.
     */
    public GalleryBlockContent(int sectionIndex, String title, WindowType windowType, LazyListState listState, Function1 onClick, Modifier modifier, Function4 itemContent, int changed, int changed1) {
        // Fixed at 2, so objects built by this constructor always take the default branch of
        // invoke.
        this.mode = 2;
        this.sectionIndex = sectionIndex;
        this.onOpen = title;
        this.onClose = windowType;
        this.content = listState;
        this.items = onClick;
        this.modifier = modifier;
        this.selectedIndex = itemContent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * In both branches only the first changed word gets its lowest bit and goes through
     * updateChangedFlags; changed1 is forwarded raw.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.mode) {
            case 0:
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Example: with mode 1 and slots holding Function0, Function0, Function2, List and
                // Integer, every cast succeeds. Null slots also pass the casts and reach the call
                // as null.
                ImageLightBoxKt.ImageLightBox((Function0) this.onOpen, (Function0) this.onClose, (Function2) this.content, (List) this.items, (Integer) this.selectedIndex, this.sectionIndex, this.modifier, composer, changedFlags, this.changed1);
                return;
            }
            default: {
                int sectionIndex = this.sectionIndex;
                String title = (String) this.onOpen;
                WindowType windowType = (WindowType) this.onClose;
                LazyListState listState = (LazyListState) this.content;
                Function1 onClick = (Function1) this.items;
                Modifier modifier = this.modifier;
                // Reads item content from the selectedIndex slot, matching where the second
                // constructor put it.
                Function4 itemContent = (Function4) this.selectedIndex;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changed1 = this.changed1;
                RelatedTeasersKt.TeaserBlockRelated(sectionIndex, title, windowType, listState, onClick, modifier, itemContent, composer, changedFlags, changed1);
                return;
            }
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes num, so a null value throws NullPointerException before either branch runs.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }
}
