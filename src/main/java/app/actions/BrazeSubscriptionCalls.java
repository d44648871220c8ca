/*
 * Keeps a NotificationSubscriptionType and a selector; invoke() passes the type to BrazeUser.F
 * when the selector is 0 and to BrazeUser.D for any other value, then returns that call's result.
 */
package app.actions;

import com.braze.BrazeUser;
import com.braze.enums.NotificationSubscriptionType;

import kotlin.jvm.functions.Function0;

/** Calls taking a subscription type; the selector picks which one invoke() makes. */
public final class BrazeSubscriptionCalls implements Function0 {
    public final int selector;
    public final NotificationSubscriptionType type;

    public BrazeSubscriptionCalls(NotificationSubscriptionType notificationSubscriptionType, int i) {
        this.selector = i;
        this.type = notificationSubscriptionType;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BrazeUser.F(this.type);
            default:
                return BrazeUser.D(this.type);
        }
    }
}
