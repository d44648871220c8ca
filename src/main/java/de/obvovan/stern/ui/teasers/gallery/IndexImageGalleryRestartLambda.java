/*
 * Restarts IndexImageGalleryContent during recomposition. It captures every argument of one call
 * plus that call's two change masks, and invoke replays the call with the composer it is given.
 * Only the first mask is ORed with 1 before updateChangedFlags; this sets the forcing bit, so the
 * replayed call runs its body instead of skipping. The second mask goes through updateChangedFlags
 * without that bit. All fields are final and set once, so every replay reuses the arguments of the
 * original call.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.theme.model.AppDimensions;
import de.obvovan.stern.ui.entities.PartnerBrand;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/* Recompose callback re-invoking the gallery content with updated change flags. */
public final class IndexImageGalleryRestartLambda implements Function2 {
    public final AppDimensions dimensions;
    public final PagerState pagerState;
    public final PartnerBrand partnerBrand;
    public final String title;
    public final List items;
    public final LazyListState listState;
    public final Function1 onImageClick;
    public final Function3 itemContent;
    /**
     * Handed to IndexImageGalleryContent in its pagerIndicator slot; this class never invokes it.
     */
    public final ComposableLambda pagerIndicator;
    public final Modifier modifier;
    public final Function2 footerContent;
    public final int changedFlags;
    public final int changedFlags2;

    public IndexImageGalleryRestartLambda(AppDimensions appDimensions, PagerState pagerState, PartnerBrand partnerBrand, String title, List items, LazyListState listState, Function1 onImageClick, Function3 itemContent, ComposableLambda pagerIndicator, Modifier modifier, Function2 footerContent, int changedFlags, int changedFlags2) {
        this.dimensions = appDimensions;
        this.pagerState = pagerState;
        this.partnerBrand = partnerBrand;
        this.title = title;
        this.items = items;
        this.listState = listState;
        this.onImageClick = onImageClick;
        this.itemContent = itemContent;
        this.pagerIndicator = pagerIndicator;
        this.modifier = modifier;
        this.footerContent = footerContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Example: a stored mask of 0b0110 becomes 0b0111 before the update, so the forcing bit is
        // set whatever the original call passed.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The composer comes from the restart rather than the original call, so the replay writes
        // into the current composition.
        IndexImageGalleryKt.IndexImageGalleryContent(this.dimensions, this.pagerState, this.partnerBrand, this.title, this.items, this.listState, this.onImageClick, this.itemContent, this.pagerIndicator, this.modifier, this.footerContent, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
