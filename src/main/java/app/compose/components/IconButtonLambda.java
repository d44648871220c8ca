/*
 * Replays an AppIconButton call from its captured arguments when Compose invokes it with a
 * Composer; the Integer argument is unboxed and ignored. The painter, description, label, size,
 * shape, colours, padding and click handler are stored as final fields. Each invoke forwards them
 * in the callee's order, with adjusted changed flags and the untouched default mask.
 */
package app.compose.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;

import de.obvovan.stern.ui.common.components.buttons.AppIconButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonLambda implements Function2 {
    public final Painter icon;
    public final String contentDescription;
    public final Function0 onClick;
    public final Modifier modifier;
    public final float iconSize;
    public final String label;
    public final boolean enabled;
    public final Shape shape;
    public final IconButtonColors colors;
    public final PaddingValues padding;
    /**
     * The callee takes a single changed word, so only one is captured.
     */
    public final int changedFlags;
    /**
     * Tells the callee which arguments were defaulted, so it applies the same defaults again on
     * replay.
     */
    public final int defaultFlags;

    public IconButtonLambda(Painter icon, String contentDescription, Function0 onClick, Modifier modifier, float iconSize, String label, boolean enabled, Shape shape, IconButtonColors colors, PaddingValues padding, int changedFlags, int defaultFlags) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.modifier = modifier;
        this.iconSize = iconSize;
        this.label = label;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.padding = padding;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 sets the force bit, so the replay is not skipped as unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppIconButtonKt.AppIconButton_Fsagccs(this.icon, this.contentDescription, this.onClick, this.modifier, this.iconSize, this.label, this.enabled, this.shape, this.colors, this.padding, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
