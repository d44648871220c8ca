/*
 * Runnable that delivers one captured Remote Config rollouts state to one subscriber when run, so
 * the notification can be handed to an executor and happen on that executor's thread.
 */
package app.rollouts.notify;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateNotifier implements Runnable {
    public final int kind;
    public final RolloutsStateSubscriber subscriber;
    public final RolloutsState state;

    public RolloutsStateNotifier(RolloutsStateSubscriber rolloutsStateSubscriber, RolloutsState rolloutsState, int kind) {
        this.kind = kind;
        this.subscriber = rolloutsStateSubscriber;
        this.state = rolloutsState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The kind 0 case and the default case make the same call, so kind does not change
        // behaviour; running the task again redelivers the same state object.
        switch ( this.kind )
        {
            case 0:
                this.subscriber.onRolloutsStateChanged(this.state);
                break;
            default:
                this.subscriber.onRolloutsStateChanged(this.state);
                break;
        }
    }
}
