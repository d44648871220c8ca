/*
 * Holds one trigger action object and a selector, and on invoke passes that action to the static
 * helper the selector picks, returning its result. Both fields are final, so each instance always
 * calls the same helper.
 */
package app.subscriber;

import com.braze.triggers.managers.f;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for lambdas that capture a trigger action.
 *
 * Usage: new ActionTriggerThunk(actionTarget, selector)
 */
public final class ActionTriggerThunk implements Function0<Object> {

    public final com.braze.triggers.actions.a_2 actionTarget;
    public final int sel;

    public ActionTriggerThunk(com.braze.triggers.actions.a_2 actionTarget, int selector) {
        this.sel = selector;
        this.actionTarget = actionTarget;
    }

    @Override
    public Object invoke() {
        switch (sel) {
            case 0: return com.braze.events.a_2.a(actionTarget);
            case 1: return com.braze.triggers.managers.a_2.a(actionTarget);
            case 2: return com.braze.triggers.managers.b.b(actionTarget);
            case 3: return com.braze.triggers.managers.b.c(actionTarget);
            case 4: return f.d(actionTarget);
            case 5: return f.f(actionTarget);
            case 6: return f.g(actionTarget);
            // Handles selector 7 and every value not matched above, such as 8 or -1.
            default: return f.c(actionTarget);
        }
    }
}
