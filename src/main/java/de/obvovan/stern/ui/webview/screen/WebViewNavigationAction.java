/*
 * Each invoke forwards one call, chosen by the fixed kind, to the bound WebViewState.
 */
package de.obvovan.stern.ui.webview.screen;

import de.obvovan.stern.ui.webview.state.WebViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Reloads (kind 0), goes back (kind 1) or goes forward (otherwise) in the web view state. */
public final class WebViewNavigationAction implements Function0 {
    public final int kind;
    public final WebViewState webViewState;

    public WebViewNavigationAction(WebViewState webViewState, int kind) {
        this.kind = kind;
        this.webViewState = webViewState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reloads here but goes back in WebViewControlAction, so the same number means a
        // different action in the two classes. Kinds other than 0 and 1 go forward.
        switch (kind) {
            case 0:
                this.webViewState.reload();
                return Unit.INSTANCE;
            case 1:
                this.webViewState.goBack();
                return Unit.INSTANCE;
            default:
                this.webViewState.goForward();
                return Unit.INSTANCE;
        }
    }
}
