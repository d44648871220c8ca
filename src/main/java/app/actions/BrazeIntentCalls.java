/*
 * Wraps an Intent and a selector; invoke() hands the intent to one static call in Braze, the boot
 * receiver or the push delivery flush receiver and returns that call's result.
 */
package app.actions;

import android.content.Intent;

import com.braze.Braze;
import com.braze.BrazeBootReceiver;
import com.braze.BrazeFlushPushDeliveryReceiver;

import kotlin.jvm.functions.Function0;

/** Calls taking an Intent; the selector picks which one invoke() makes. */
public final class BrazeIntentCalls implements Function0 {
    public final int selector;
    public final Intent intent;

    public BrazeIntentCalls(int i, Intent intent) {
        this.selector = i;
        this.intent = intent;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 3 are explicit; 4 and every other value, negatives included, go to the
        // flush receiver.
        switch (this.selector) {
            case 0:
                return Braze.v2(this.intent);
            case 1:
                return BrazeBootReceiver.a(this.intent);
            case 2:
                return BrazeBootReceiver.c(this.intent);
            case 3:
                return BrazeBootReceiver.b(this.intent);
            default:
                return BrazeFlushPushDeliveryReceiver.a(this.intent);
        }
    }
}
