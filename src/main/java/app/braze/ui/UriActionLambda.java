/*
 * Holds a UriAction and, when invoked, hands it to one of three static UriAction methods selected
 * by kind, returning that method's result.
 */
package app.braze.ui;

import com.braze.ui.actions.UriAction;

import kotlin.jvm.functions.Function0;

public final class UriActionLambda implements Function0 {
    public final UriAction action;
    public final int kind;

    public UriActionLambda(UriAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UriAction.k(this.action);
            case 1:
                return UriAction.e(this.action);
            // Kinds other than 0 and 1 all fall through to this call.
            default:
                return UriAction.c(this.action);
        }
    }
}
