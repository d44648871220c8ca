/*
 * Defers a lookup over a Bundle and a key. invoke() passes the stored bundle and key to one of
 * eight methods on BrazeNotificationPayload.Companion, chosen by kind, and returns what that
 * method returns.
 */
package app.eldania.notifications;

import android.os.Bundle;

import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class NotificationPayloadThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final String key;
    public final Bundle bundle;

    /**
     * Unlike ModelThunk and RequestThunk, which take kind last, this constructor takes kind first,
     * then the bundle, then the key.
     */
    public NotificationPayloadThunk(int kind, Bundle bundle, String key) {
        this.kind = kind;
        this.key = key;
        this.bundle = bundle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazeNotificationPayload.Companion.g(this.bundle, this.key);
            case 1:
                return BrazeNotificationPayload.Companion.j(this.bundle, this.key);
            case 2:
                return BrazeNotificationPayload.Companion.c(this.bundle, this.key);
            case 3:
                return BrazeNotificationPayload.Companion.d(this.bundle, this.key);
            case 4:
                return BrazeNotificationPayload.Companion.f(this.bundle, this.key);
            case 5:
                return BrazeNotificationPayload.Companion.i(this.bundle, this.key);
            case 6:
                return BrazeNotificationPayload.Companion.a(this.bundle, this.key);
            // Kind 7 and any value outside 0 to 6 end up here.
            default:
                return BrazeNotificationPayload.Companion.b(this.bundle, this.key);
        }
    }
}
