/*
 * Records slider movement before a seek is committed: each call clears seekCommitted and stores
 * the new position in sliderPosition, which SeekCallback later reads when it sets the flag back to
 * true.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekSliderCallback implements Function1 {
    public final int kind;
    public final MutableState seekCommitted;
    public final MutableLongState sliderPosition;

    public SeekSliderCallback(MutableState seekCommitted, MutableLongState sliderPosition, int kind) {
        this.kind = kind;
        this.seekCommitted = seekCommitted;
        this.sliderPosition = sliderPosition;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 expects a boxed Long; any other kind expects a Float and truncates toward zero,
        // so 12.9f becomes 12 and -0.5f becomes 0. A value of the wrong box type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                long position = (Long) value;
                this.seekCommitted.setValue(Boolean.FALSE);
                this.sliderPosition.setLongValue(position);
                return Unit.INSTANCE;
            }
            default: {
                float position = (Float) value;
                this.seekCommitted.setValue(Boolean.FALSE);
                this.sliderPosition.setLongValue((long) position);
                return Unit.INSTANCE;
            }
        }
    }
}
