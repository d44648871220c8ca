/*
 * Captures every argument of an AppImageView_88mDfTA call for a single image so Compose can replay
 * that call as a function of composer and int. The generic invoke casts and unboxes, then the
 * typed invoke makes the call with the stored values. The width settings, $adjustWidth and $width,
 * travel with the image, scale, listener and share callback.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import coil.request.ImageRequest;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.entities.ImageAspectRatio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppImageViewContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $adjustWidth;
    public final ImageRequest.Listener $listener;
    public final Modifier $modifier;
    public final ContentScale $scale;
    public final Function0<Unit> $shareCallback;
    public final ImageAspectRatio.AspectRatio $type;
    public final ContentDataUiModel.Image $value;
    public final long $width;

    /**
     * The constructor argument order matches the order of the replayed call, apart from the two
     * trailing flag ints that come after the composer there.
     */
    public AppImageViewContent(ContentDataUiModel.Image image, Modifier modifier, ContentScale contentScale, ImageRequest.Listener listener, ImageAspectRatio.AspectRatio aspectRatio, Function0<Unit> function0, boolean z, long j, int i, int i2) {
        this.$value = image;
        this.$modifier = modifier;
        this.$scale = contentScale;
        this.$listener = listener;
        this.$type = aspectRatio;
        this.$shareCallback = function0;
        this.$adjustWidth = z;
        this.$width = j;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // A non-Number second argument fails here with a ClassCastException before any composition
        // happens.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The stored $$changed is ORed with 1 before updateChangedFlags, so a stored 0 is sent as
        // flags derived from 1, whatever int Compose passed in.
        AppImageElementKt.AppImageView_88mDfTA(this.$value, this.$modifier, this.$scale, this.$listener, this.$type, this.$shareCallback, this.$adjustWidth, this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
