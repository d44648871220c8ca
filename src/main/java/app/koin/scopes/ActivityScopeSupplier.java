/*
 * Creates a Koin scope bound to the stored activity when invoked: selector 0 asks
 * ComponentActivityExtKt for a plain activity scope, and any other selector asks for an
 * activity-retained scope.
 */
package app.koin.scopes;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import org.koin.androidx.scope.ComponentActivityExtKt;

public final class ActivityScopeSupplier implements Function0 {
    public final int selector;
    public final ComponentActivity activity;

    public ActivityScopeSupplier(ComponentActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ComponentActivityExtKt.createActivityScope(this.activity);
            // Any non-zero selector, e.g. 1 or -1, takes this branch.
            default:
                return ComponentActivityExtKt.createActivityRetainedScope(this.activity);
        }
    }
}
