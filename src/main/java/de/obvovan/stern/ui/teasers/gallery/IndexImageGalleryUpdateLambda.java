/*
 * Restarts IndexImageGallery during recomposition by replaying one call with all of its stored
 * arguments and the composer supplied to invoke. The two change masks go through
 * updateChangedFlags, and the first is ORed with 1 so the forcing bit is set and the replayed body
 * is not skipped. The third int, flags, is passed exactly as stored. The argument order matches
 * the one HorizontalImageGalleryContent uses when it calls IndexImageGallery.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.entities.PartnerBrand;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/* Recompose callback re-invoking IndexImageGallery with updated change flags. */
public final class IndexImageGalleryUpdateLambda implements Function2 {
    public final PagerState pagerState;
    public final List items;
    public final String title;
    public final PartnerBrand partnerBrand;
    public final LazyListState listState;
    public final Function1 onImageClick;
    public final Function3 itemContent;
    /**
     * Replayed as the same instance, so a restart never presents the gallery with a new callback
     * object.
     */
    public final Function1 onIndexChange;
    public final Modifier modifier;
    public final Set keys;
    public final Function2 onPageChange;
    public final String contentDescription;
    public final Function2 footerContent;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Unlike the two change masks, this is never run through updateChangedFlags.
     */
    public final int flags;

    public IndexImageGalleryUpdateLambda(PagerState pagerState, List items, String title, PartnerBrand partnerBrand, LazyListState listState, Function1 onImageClick, Function3 itemContent, Function1 onIndexChange, Modifier modifier, Set keys, Function2 onPageChange, String contentDescription, Function2 footerContent, int changedFlags, int changedFlags2, int flags) {
        this.pagerState = pagerState;
        this.items = items;
        this.title = title;
        this.partnerBrand = partnerBrand;
        this.listState = listState;
        this.onImageClick = onImageClick;
        this.itemContent = itemContent;
        this.onIndexChange = onIndexChange;
        this.modifier = modifier;
        this.keys = keys;
        this.onPageChange = onPageChange;
        this.contentDescription = contentDescription;
        this.footerContent = footerContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Example: stored masks of 0 and 0, as passed by a caller that supplied zeros, become
        // updateChangedFlags(1) and updateChangedFlags(0).
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        IndexImageGalleryKt.IndexImageGallery(this.pagerState, this.items, this.title, this.partnerBrand, this.listState, this.onImageClick, this.itemContent, this.onIndexChange, this.modifier, this.keys, this.onPageChange, this.contentDescription, this.footerContent, composer, updatedChangedFlags, updatedChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
