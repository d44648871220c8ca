/*
 * Wraps one Activity and an integer selector in a Kotlin Function0, so a call into the Braze
 * lifecycle listener, a Braze manager or the in-app message manager can be passed around and run
 * later through invoke(). Both values are fixed in the constructor, so each invoke() on one
 * instance makes the same call.
 */
package app.actions;

import android.app.Activity;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import de.obvovan.stern.ui.common.extensions.ContextExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Calls taking an Activity; the selector picks which one invoke() makes. */
public final class BrazeActivityCalls implements Function0 {
    public final int selector;
    public final Activity activity;

    public BrazeActivityCalls(Activity activity, int i) {
        this.selector = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 9 each map to one library call and pass the activity even when it is
        // null; any other value, such as 10 or -1, falls to the restart branch.
        switch (this.selector) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.a(this.activity);
            case 1:
                return BrazeActivityLifecycleCallbackListener.f(this.activity);
            case 2:
                return BrazeActivityLifecycleCallbackListener.e(this.activity);
            case 3:
                return BrazeActivityLifecycleCallbackListener.m(this.activity);
            case 4:
                return BrazeActivityLifecycleCallbackListener.g(this.activity);
            case 5:
                return com.braze.managers.q.b(this.activity);
            case 6:
                return com.braze.managers.q.d(this.activity);
            case 7:
                return BrazeInAppMessageManager.j0(this.activity);
            case 8:
                return BrazeInAppMessageManager.W(this.activity);
            case 9:
                return BrazeInAppMessageManager.P(this.activity);
            default:
                Activity activity = this.activity;
                // Only the restart branch checks for a null activity: with null it does nothing
                // and still returns Unit.
                if (activity != null) {
                    ContextExtensionsKt.restartApp(activity);
                }
                return Unit.INSTANCE;
        }
    }
}
