/*
 * Stores the arguments of one ImageElement call so that it can be made again with a different
 * composer. The constructor takes the image links and their chosen index, layout and display
 * settings, a caption, an aspect ratio, a click handler and three flag words. invoke(Composer,
 * int) hands all of these on in the same order. The boxed overload unboxes the integer and returns
 * Unit, so the object satisfies the Function2 type.
 */
package de.obvovan.stern.ui.common.components.image;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ImageAspectRatio;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageElementContent implements Function2<Composer, Integer, Unit> {
    public final ImageAspectRatio.AspectRatio aspectRatio;
    public final String caption;
    public final WindowType windowType;
    public final Function2 content;
    public final PaddingValues contentPadding;
    public final ContentScale contentScale;
    /**
     * Default mask forwarded untouched as the final argument of the call.
     */
    public final int defaults;
    /**
     * Position in links, passed on as is; no bounds check happens in this class.
     */
    public final int index;
    public final List links;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Changed masks as given to the constructor; invoke derives the values it actually passes from
     * these.
     */
    public final int changed;
    public final int changed1;
    public final String contentDescription;
    public final boolean visible;

    public ImageElementContent(List links, int index, WindowType windowType, Function2 content, Modifier modifier, ContentScale contentScale, PaddingValues contentPadding, String contentDescription, boolean visible, String caption, ImageAspectRatio.AspectRatio aspectRatio, Function0 onClick, int changed, int changed1, int defaults) {
        this.links = links;
        this.index = index;
        this.windowType = windowType;
        this.content = content;
        this.modifier = modifier;
        this.contentScale = contentScale;
        this.contentPadding = contentPadding;
        this.contentDescription = contentDescription;
        this.visible = visible;
        this.caption = caption;
        this.aspectRatio = aspectRatio;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    public final void invoke(Composer composer, int changed) {
        // Both changed words pass through updateChangedFlags, but only the first has its lowest
        // bit set beforehand.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match the constructor's parameter order field for field; the
        // composer goes between onClick and the flag words.
        ImageElementKt.ImageElement(this.links, this.index, this.windowType, this.content, this.modifier, this.contentScale, this.contentPadding, this.contentDescription, this.visible, this.caption, this.aspectRatio, this.onClick, composer, changedFlags, changedFlags1, this.defaults);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxing throws NullPointerException if num is null.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }
}
