/*
 * Holds the image request and its display settings for one CachedImageView_RFMEUTM call, so that
 * the call can be replayed with a new composer. invoke(Composer, int) forwards the stored values
 * in their original order. The boxed overload unboxes the integer, delegates, and returns Unit.
 */
package de.obvovan.stern.ui.common.components.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import coil.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CachedImageViewContent implements Function2<Composer, Integer, Unit> {
    public final float $aspectScale;
    public final ContentScale $contentScale;
    public final boolean $crossfade;
    public final long $durationMillis;
    public final ImageRequest.Listener $listener;
    public final Modifier $modifier;
    /**
     * The constructor stores both changed words as given; only invoke alters them.
     */
    public final int $$changed;
    public final int $$changed1;
    public final SizeAwareImageRequest $request;

    public CachedImageViewContent(SizeAwareImageRequest request, Modifier modifier, float aspectScale, ContentScale contentScale, ImageRequest.Listener listener, boolean crossfade, long durationMillis, int changed, int changed1) {
        this.$request = request;
        this.$modifier = modifier;
        this.$aspectScale = aspectScale;
        this.$contentScale = contentScale;
        this.$listener = listener;
        this.$crossfade = crossfade;
        this.$durationMillis = durationMillis;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    public final void invoke(Composer composer, int changed) {
        // Only the first changed word gets its lowest bit set and goes through updateChangedFlags.
        // The second is forwarded exactly as captured, unlike in the sibling classes that
        // normalise both words.
        CachedImageViewKt.CachedImageView_RFMEUTM(this.$request, this.$modifier, this.$aspectScale, this.$contentScale, this.$listener, this.$crossfade, this.$durationMillis, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // A null Integer fails on unboxing here, before the image call is made.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }
}
