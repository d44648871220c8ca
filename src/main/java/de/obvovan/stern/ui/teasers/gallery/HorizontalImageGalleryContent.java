/*
 * Builds the composable body of a horizontal image gallery. When the composer decides this group
 * must run, it remembers a GalleryPageChangeHandler2 built from the initial index, pager state,
 * close callback, coroutine scope, item list and selected state. It then passes that handler as
 * the index-change callback to IndexImageGallery, along with the other stored arguments. The
 * handler is kept across recompositions and rebuilt only when one of its first five inputs
 * changes, so the gallery gets the same callback instance while those stay equal. All fields are
 * set once in the constructor and read only from invoke.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.entities.PartnerBrand;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/* Content of the horizontal image gallery, delegating to IndexImageGallery. */
public final class HorizontalImageGalleryContent implements Function2 {
    public final PagerState pagerState;
    public final List items;
    public final String title;
    public final PartnerBrand partnerBrand;
    public final LazyListState listState;
    public final Function1 onImageClick;
    public final Function3 itemContent;
    /**
     * Nullable. Like onClose, coroutineScope and selectedState, this reaches only the remembered
     * handler and is never passed to IndexImageGallery directly.
     */
    public final Integer initialIndex;
    public final Function0 onClose;
    public final CoroutineScope coroutineScope;
    public final Modifier modifier;
    public final Set keys;
    public final Function2 onPageChange;
    public final String contentDescription;
    public final Function2 footerContent;
    public final MutableState selectedState;

    public HorizontalImageGalleryContent(PagerState pagerState, List items, String title, PartnerBrand partnerBrand, LazyListState listState, Function1 onImageClick, Function3 itemContent, Integer initialIndex, Function0 onClose, CoroutineScope coroutineScope, Modifier modifier, Set keys, Function2 onPageChange, String contentDescription, Function2 footerContent, MutableState selectedState) {
        this.pagerState = pagerState;
        this.items = items;
        this.title = title;
        this.partnerBrand = partnerBrand;
        this.listState = listState;
        this.onImageClick = onImageClick;
        this.itemContent = itemContent;
        this.initialIndex = initialIndex;
        this.onClose = onClose;
        this.coroutineScope = coroutineScope;
        this.modifier = modifier;
        this.keys = keys;
        this.onPageChange = onPageChange;
        this.contentDescription = contentDescription;
        this.footerContent = footerContent;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bit 0 of changed is the forcing flag. The body runs unless the low two bits equal 2 and
        // the composer permits skipping; in that case skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2135220456, changed, -1, "de.obvovan.stern.ui.teasers.gallery.HorizontalImageGallery.<anonymous> (HorizontalImageGallery.kt:119)");
            }
            Integer initialIndex = this.initialIndex;
            PagerState pagerState = this.pagerState;
            Function0 onClose = this.onClose;
            CoroutineScope coroutineScope = this.coroutineScope;
            List items = this.items;
            // The non-short-circuit | evaluates every check, so each input's current value is
            // recorded on every pass. changed compares by equality, while changedInstance compares
            // by reference.
            boolean invalid = composer.changed(initialIndex) | composer.changed(pagerState) | composer.changed(onClose) | composer.changedInstance(coroutineScope) | composer.changedInstance(items);
            // Remembered index change callback, recreated when one of its inputs changes
            Object rememberedValue = composer.rememberedValue();
            // The empty marker means this is the first composition, so a handler is built then
            // even when no input counts as changed.
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                GalleryPageChangeHandler2 handler = new GalleryPageChangeHandler2(initialIndex, pagerState, onClose, coroutineScope, items, this.selectedState);
                composer.updateRememberedValue(handler);
                rememberedValue = handler;
            }
            Function1 onIndexChange = (Function1) rememberedValue;
            // The three trailing zeros fill the same int slots that IndexImageGalleryUpdateLambda
            // fills from its stored flags.
            IndexImageGalleryKt.IndexImageGallery(pagerState, items, this.title, this.partnerBrand, this.listState, this.onImageClick, this.itemContent, onIndexChange, this.modifier, this.keys, this.onPageChange, this.contentDescription, this.footerContent, composer, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
