/*
 * Draws one arrow of the web view's navigation bar as a composable lambda. Kind 0 gives the
 * forward arrow, tinted by canGoForward; any other kind gives the back arrow, tinted by canGoBack.
 * Each branch reads the WebViewState during composition and picks the brand text colour when that
 * direction is available, otherwise the default text colour. It then hands the vector and tint to
 * the Material 3 Icon. Both branches skip composition when the composer reports nothing changed.
 */
package de.obvovan.stern.ui.webview.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.automirrored.filled.ArrowForwardKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import de.obvovan.stern.ui.common.theme.AppTheme;
import de.obvovan.stern.ui.webview.state.WebViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Forward (kind 0) or back arrow icon, highlighted when navigation in that direction is possible. */
public final class WebViewNavigationIcon implements Function2 {
    public final int kind;
    /**
     * The only state read here; its canGoForward and canGoBack values decide the tint.
     */
    public final WebViewState $webViewState;

    public WebViewNavigationIcon(WebViewState webViewState, int kind) {
        this.kind = kind;
        this.$webViewState = webViewState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Runs unless the low two bits of changed equal 2 and skipping is allowed. A
                    // skipped pass keeps the icon and tint drawn last time.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-847698676, changed, -1, "de.obvovan.stern.ui.webview.screen.WebViewScreen.<anonymous>.<anonymous>.<anonymous> (WebViewScreen.kt:309)");
                        }
                        // The auto-mirrored vector flips in right-to-left layouts, so forward
                        // still points in the reading direction.
                        ImageVector arrowForward = ArrowForwardKt.getArrowForward(Icons.AutoMirrored.Filled.INSTANCE);
                        long txtBrand500_0d7_KjU;
                        if (this.$webViewState.getCanGoForward()) {
                            // Each colour branch sits in its own replace group, so when
                            // canGoForward flips between passes the composer swaps the group
                            // rather than mismatching stored slots.
                            composer.startReplaceGroup(616663959);
                            txtBrand500_0d7_KjU = AppTheme.INSTANCE.getSternColorsPalette(composer, AppTheme.$stable).getTxtBrand500_0d7_KjU();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(616764120);
                            txtBrand500_0d7_KjU = AppTheme.INSTANCE.getSternColorsPalette(composer, AppTheme.$stable).getTxtDefault_0d7_KjU();
                            composer.endReplaceGroup();
                        }
                        // Content description and modifier are null, so the icon uses default
                        // layout and carries no label.
                        IconKt.Icon_ww6aTOc(arrowForward, null, null, txtBrand500_0d7_KjU, composer, 48, 4);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Any kind other than 0, for example 1 or 5, draws the back arrow.
            default:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1707236971, changed, -1, "de.obvovan.stern.ui.webview.screen.WebViewScreen.<anonymous>.<anonymous>.<anonymous> (WebViewScreen.kt:296)");
                        }
                        ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
                        long txtBrand500_0d7_KjU;
                        // Mirrors the forward branch with canGoBack, using different group keys so
                        // the two branches never share group identity.
                        if (this.$webViewState.getCanGoBack()) {
                            composer.startReplaceGroup(706330414);
                            txtBrand500_0d7_KjU = AppTheme.INSTANCE.getSternColorsPalette(composer, AppTheme.$stable).getTxtBrand500_0d7_KjU();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(706430575);
                            txtBrand500_0d7_KjU = AppTheme.INSTANCE.getSternColorsPalette(composer, AppTheme.$stable).getTxtDefault_0d7_KjU();
                            composer.endReplaceGroup();
                        }
                        IconKt.Icon_ww6aTOc(arrowBack, null, null, txtBrand500_0d7_KjU, composer, 48, 4);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
