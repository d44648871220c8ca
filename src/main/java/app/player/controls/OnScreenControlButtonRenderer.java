/*
 * Replays a call to OnScreenControlButton_vz2T9sI with the icon, modifier, both sizes and click
 * callback it stored at construction, passing the composer it receives.
 */
package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.components.partials.OnScreenControlsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnScreenControlButtonRenderer implements Function2 {
    public final int icon;
    public final Modifier modifier;
    public final float firstSize;
    public final float secondSize;
    public final Function0 onClick;
    /**
     * Invoke ORs this with 1 and runs it through updateChangedFlags. The defaults mask is
     * forwarded unchanged.
     */
    public final int changed;
    public final int defaults;

    public OnScreenControlButtonRenderer(int icon, Modifier modifier, float firstSize, float secondSize, Function0 onClick, int changed, int defaults) {
        this.icon = icon;
        this.modifier = modifier;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        OnScreenControlsKt.OnScreenControlButton_vz2T9sI(this.icon, this.modifier, this.firstSize, this.secondSize, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
