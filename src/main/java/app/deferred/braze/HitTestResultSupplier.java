/*
 * Deferred supplier that, when invoked, passes a stored WebView hit-test result to one of three
 * static helpers on the Braze message web view class, chosen by an integer kind fixed at
 * construction.
 */
package app.deferred.braze;

import android.webkit.WebView;

import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;

import kotlin.jvm.functions.Function0;

public final class HitTestResultSupplier implements Function0 {
    public final int kind;
    public final WebView.HitTestResult hitTestResult;

    public HitTestResultSupplier(WebView.HitTestResult hitTestResult, int kind) {
        this.kind = kind;
        this.hitTestResult = hitTestResult;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 pick their own helper; any other value, negatives included, falls to the
        // default helper.
        switch ( this.kind )
        {
            case 0:
                return InAppMessageHtmlBaseView$messageWebView$6.c(this.hitTestResult);
            case 1:
                return InAppMessageHtmlBaseView$messageWebView$6.a(this.hitTestResult);
            default:
                return InAppMessageHtmlBaseView$messageWebView$6.f(this.hitTestResult);
        }
    }
}
