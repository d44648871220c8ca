/*
 * Commits a seek from the shared slider state: it marks seekCommitted true and passes the current
 * slider position to onSeek, as a raw long for kind 0 or, for any other kind, as a Kotlin
 * Duration.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class SeekCallback implements Function0 {
    public final int kind;
    public final Function1 onSeek;
    public final MutableState seekCommitted;
    public final MutableLongState sliderPosition;

    public SeekCallback(Function1 function1, MutableState mutableState, MutableLongState mutableLongState, int n) {
        this.kind = n;
        this.onSeek = function1;
        this.seekCommitted = mutableState;
        this.sliderPosition = mutableLongState;
    }

    @Override
    public final Object invoke() {
        Function1 onSeek = this.onSeek;
        LongState position = this.sliderPosition;
        MutableState seekCommitted = this.seekCommitted;
        switch (this.kind) {
            case 0: {
                // The flag is set before onSeek runs, so anything the seek triggers already sees
                // the seek as committed.
                seekCommitted.setValue(Boolean.TRUE);
                onSeek.invoke(position.getLongValue());
                return Unit.INSTANCE;
            }
            default: {
                seekCommitted.setValue(Boolean.TRUE);
                Duration.Companion companion = Duration.Companion;
                // The slider position is in seconds here
                onSeek.invoke(boxDuration(DurationKt.toDuration(position.getLongValue(), DurationUnit.SECONDS)));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Duration is a Kotlin value class over a long, so Java gets a boxed Duration by reflectively
     * calling box-impl; for a slider value of 90, toDuration yields the raw form of 90 seconds and
     * this wraps it into a Duration equal to 1m30s. Reflection failures become
     * IllegalStateException.
     */
    private static Object boxDuration(long rawValue) {
        try {
            return Duration.class.getMethod("box-impl", long.class).invoke(null, rawValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
