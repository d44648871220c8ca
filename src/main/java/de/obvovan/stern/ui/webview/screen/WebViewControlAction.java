/*
 * Invoke calls the SternWebView method chosen by the fixed kind and returns Unit.
 */
package de.obvovan.stern.ui.webview.screen;

import de.obvovan.stern.ui.common.components.webview.SternWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Goes back (kind 0), goes forward (kind 1) or reloads (otherwise) in the web view. */
public final class WebViewControlAction implements Function0 {
    public final int kind;
    public final SternWebView webView;

    public WebViewControlAction(SternWebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 and 1, negatives included, reloads. The kind order differs from
        // WebViewNavigationAction, where 0 reloads.
        switch (kind) {
            case 0:
                this.webView.goBack();
                return Unit.INSTANCE;
            case 1:
                this.webView.goForward();
                return Unit.INSTANCE;
            default:
                this.webView.reload();
                return Unit.INSTANCE;
        }
    }
}
