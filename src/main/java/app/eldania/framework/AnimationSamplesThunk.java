/*
 * Wraps one of three deferred calls as a no-argument function whose invoke() picks the call from
 * kind, which is fixed at construction. Kinds 0 and 1 pass the stored subject, end time, step and
 * extra to static methods on b and g and return their result unchanged. Any other kind treats
 * subject as a Compose Animation and extra as a Lazy start time in milliseconds. For that kind it
 * returns a LinkedHashMap from millisecond timestamps to the animation's value at each.
 */
package app.eldania.framework;

import androidx.compose.animation.core.Animation;
import androidx.compose.ui.tooling.animation.clock.Utils_androidKt;

import com.braze.requests.framework.b;
import com.braze.requests.framework.g;
import com.braze.requests.framework.h;
import com.braze.requests.util.e;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class AnimationSamplesThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final long endTime;
    public final long step;
    public final Object extra;
    public final Object subject;

    /**
     * Arguments are stored as given. A mismatch between kind and the argument types shows up as a
     * ClassCastException only when invoke() runs.
     */
    public AnimationSamplesThunk(Object subject, Object extra, int kind, long endTime, long step) {
        this.kind = kind;
        this.subject = subject;
        this.endTime = endTime;
        this.step = step;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object subject = this.subject;
        Object extra = this.extra;
        switch (this.kind) {
            case 0:
                return b.a((h) subject, this.endTime, this.step, (e) extra);
            case 1:
                return g.a((h) subject, this.endTime, this.step, (g) extra);
            default:
                List list = Utils_androidKt.a;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Lazy lazy = (Lazy) extra;
                Animation animation = (Animation) subject;
                // Samples the animation from the lazily given start time up to the end time.
                linkedHashMap.put(Long.valueOf(((Number) lazy.getValue()).longValue()), animation.getValueFromNanos(Utils_androidKt.millisToNanos(((Number) lazy.getValue()).longValue())));
                long millis = this.endTime;
                long step = this.step;
                // The end time is put in before the loop, so it is sampled even when the step does
                // not land on it. LinkedHashMap keeps first-insertion order, so the end key stays
                // second even if the loop writes it again.
                linkedHashMap.put(Long.valueOf(millis), animation.getValueFromNanos(Utils_androidKt.millisToNanos(millis)));
                // Samples from the start up to and including the end. With start 0, end 250 and
                // step 100 it writes 0, 100 and 200, so the keys iterate as 0, 250, 100, 200. A
                // start after the end skips the loop, and step must be positive for the loop to
                // finish.
                for (long longValue = ((Number) lazy.getValue()).longValue(); longValue <= millis; longValue += step) {
                    linkedHashMap.put(Long.valueOf(longValue), animation.getValueFromNanos(Utils_androidKt.millisToNanos(longValue)));
                }
                return linkedHashMap;
        }
    }
}
