/*
 * Restart lambda for the speed selection composable. It captures the option list, text, float
 * value, selection callback, action and modifier. On invoke it calls
 * OpulentAudioSpeedSelection_osbwsH8 again with those values and the given composer.
 */
package de.obvovan.stern.ui.opulentaudioplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OpulentAudioSpeedSelectionWrapper implements Function2 {
    public final List options;
    public final String text;
    public final float value;
    public final Function1 onSelected;
    public final Function0 action;
    public final Modifier modifier;
    public final int changed;
    /**
     * Defaults mask, forwarded unchanged on each replay so the callee applies the same default
     * arguments.
     */
    public final int defaults;

    public OpulentAudioSpeedSelectionWrapper(List options, String text, float value, Function1 onSelected, Function0 action, Modifier modifier, int changed, int defaults) {
        this.options = options;
        this.text = text;
        this.value = value;
        this.onSelected = onSelected;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        // Only the stored changed mask reaches the callee, with its low bit set; the mask passed
        // to invoke is unboxed above and dropped.
        OpulentAudioSpeedSelectionKt.OpulentAudioSpeedSelection_osbwsH8(this.options, this.text, this.value, this.onSelected, this.action, this.modifier, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
