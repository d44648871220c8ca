/*
 * Makes the captured view visible when invoked; a null view is skipped, and Unit is returned
 * either way.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewVisibilityAction implements Function0 {
    public final View view;

    public ViewVisibilityAction(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
