/*
 * Stores the arguments of one AppImageView_VRxQTpk call so that Compose can run the same call
 * again later as a two-argument function of composer and int. The generic invoke unboxes its
 * arguments and passes them to the typed invoke. The typed invoke repeats the call with the stored
 * media list, position, styling, share settings and flags.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import coil.request.ImageRequest;

import de.obvovan.stern.ui.entities.ImageAspectRatio;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppImageListContent implements Function2 {
    public final ImageRequest.Listener $listener;
    public final List $media;
    public final Modifier $modifier;
    public final int $position;
    public final ContentScale $scale;
    public final ImageAspectRatio.AspectRatio $type;
    /**
     * $$changed is the caller's change bitmask and is turned into fresh flags on each replay,
     * while $$default is forwarded as it is to mark which parameters take their defaults.
     */
    public final int $$changed;
    public final int $$default;
    public final Function0<Unit> $shareCallback;
    public final long $shareColor;
    public final boolean $showShareButton;

    public AppImageListContent(List list, int i, Modifier modifier, ContentScale contentScale, ImageRequest.Listener listener, ImageAspectRatio.AspectRatio aspectRatio, Function0<Unit> function0, boolean z, long j, int i2, int i3) {
        this.$media = list;
        this.$position = i;
        this.$modifier = modifier;
        this.$scale = contentScale;
        this.$listener = listener;
        this.$type = aspectRatio;
        this.$shareCallback = function0;
        this.$showShareButton = z;
        this.$shareColor = j;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a Number, or the casts throw; the
        // int value reaches the typed invoke but is not used there.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The incoming int is ignored, and the flags are rebuilt from the stored $$changed with
        // its low bit set, so a stored 4 becomes 5 before updateChangedFlags.
        AppImageElementKt.AppImageView_VRxQTpk(this.$media, this.$position, this.$modifier, this.$scale, this.$listener, this.$type, this.$shareCallback, this.$showShareButton, this.$shareColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
