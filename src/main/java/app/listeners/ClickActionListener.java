/*
 * One click listener class serving three uses. The two Object fields are reinterpreted per kind,
 * so the constructor arguments must match the kind or onClick throws ClassCastException. Kind 0
 * forwards a callback and an action button, kind 1 runs a snackbar action and then dismisses the
 * snackbar, and any other kind hands the click to a full-screen in-app message view.
 */
package app.listeners;

import android.view.View;

import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.google.android.material.snackbar.Snackbar;
import com.sourcepoint.cmplibrary.core.layout.model.ActionButton;
import com.sourcepoint.cmplibrary.core.layout.model.ActionButtonKt;

import kotlin.jvm.functions.Function1;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object view;
    public final Object listener;

    public ClickActionListener(int kind, Object view, Object listener) {
        this.kind = kind;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) {
            case 0:
                // For kind 0, the field named view holds the Function1 and the field named
                // listener holds the ActionButton.
                ActionButtonKt.a((Function1) view, (ActionButton) listener, clickedView);
                return;
            case 1:
                Snackbar snackbar = (Snackbar) view;
                int[] ignored = Snackbar.I;
                // getClass throws NullPointerException at once if the snackbar is null, before the
                // wrapped action runs.
                snackbar.getClass();
                ((View.OnClickListener) listener).onClick(clickedView);
                // Dismissal comes after the wrapped listener, so the action finishes before the
                // snackbar closes.
                snackbar.dispatchDismiss(1);
                return;
            default:
                // For any other kind, view holds the in-app message view and listener holds the
                // View passed along with the clicked view.
                InAppMessageFullView.j((InAppMessageFullView) view, (View) listener, clickedView);
                return;
        }
    }
}
