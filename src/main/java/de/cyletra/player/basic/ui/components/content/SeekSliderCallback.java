package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Slider change handler. Case 0 takes a Long and the other case a Float. Both clear seekCommitted
 * before storing the position, so the drag counts as uncommitted.
 */
public final class SeekSliderCallback implements Function1 {
    public final int kind;
    public final MutableState seekCommitted;
    public final MutableLongState sliderPosition;

    public SeekSliderCallback(MutableState mutableState, MutableLongState mutableLongState, int n) {
        this.kind = n;
        this.seekCommitted = mutableState;
        this.sliderPosition = mutableLongState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                long l = (Long) object;
                Boolean bl = Boolean.FALSE;
                this.seekCommitted.setValue(bl);
                this.sliderPosition.setLongValue(l);
                return Unit.INSTANCE;
            }
            default: {
                float f = (Float) object;
                Boolean bl = Boolean.FALSE;
                this.seekCommitted.setValue(bl);
                // The cast truncates toward zero, e.g. 12.9f becomes 12 and -0.5f becomes 0. NaN
                // becomes 0.
                this.sliderPosition.setLongValue((long) f);
                return Unit.INSTANCE;
            }
        }
    }
}
