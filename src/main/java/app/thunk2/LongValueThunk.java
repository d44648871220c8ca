/*
 * Captures one long and a selector; invoke hands the long to one of 17 branches and returns what
 * that branch yields. Most branches call a static helper, but some turn the long into Compose
 * geometry values or strings, and the last measures elapsed time.
 */
package app.thunk2;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntOffset;

import coil.util.Time;

import com.braze.managers.f0_2;
import com.braze.managers.i_2;
import com.braze.managers.m;
import com.braze.managers.q;
import com.braze.managers.r;

import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;
import kotlin.time.TimeSource;

import org.mobilenativefoundation.store.cache5.MonotonicTickerKt;

/**
 * Selector-guarded thunk for zero-arg lambdas that capture a long value.
 *
 * Constructor: new LongValueThunk(value, selector)
 */
public final class LongValueThunk implements Function0<Object> {

    public final long value;
    public final int sel;

    public LongValueThunk(long value, int selector) {
        this.sel = selector;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Read once into a local so every branch works with the same value.
        long v = this.value;
        switch (sel) {
            case 0: return com.braze.dispatch.f.c(v);
            case 1: return f0_2.a(v);
            case 2: return i_2.a(v);
            case 3: return m.a(v);
            case 4: return m.c(v);
            case 5: return q.b(v);
            case 6: return r.a(v);
            case 7: return com.braze.managers.v.a(v);
            case 8: return com.braze.models.outgoing.event.a_2.b(v);
            // The long is treated as a packed IntOffset and boxed without being unpacked.
            case 9: return IntOffset.box_impl(v);
            // Offset.toString_impl formats the long as an Offset, so selectors 10 to 12 each
            // return a fixed prefix followed by that text.
            case 10: return "Mouse.onDrag ".concat(Offset.toString_impl(v));
            case 11: return "Touch.onDrag at ".concat(Offset.toString_impl(v));
            case 12: return "Touch.onDragStart after longPress at ".concat(Offset.toString_impl(v));
            // Returns the captured long boxed and unchanged.
            case 13: { Time time = Time.INSTANCE; return Long.valueOf(v); }
            case 14: return com.braze.triggers.managers.d.a(v);
            case 15: return com.braze.triggers.managers.f.a(v);
            default: {
                // Touches the ticker so MonotonicTickerKt is initialised before measuring.
                LongValueThunk ticker = MonotonicTickerKt.a;
                // The long is read as a monotonic time mark, and the result is the time elapsed
                // since that mark in whole nanoseconds.
                return Long.valueOf(Duration.getInWholeNanoseconds_impl(TimeSource.Monotonic.ValueTimeMark.elapsedNow_UwyO8pc_2(v)));
            }
        }
    }
}
