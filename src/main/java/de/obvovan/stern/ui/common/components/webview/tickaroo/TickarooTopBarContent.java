/*
 * Composable content lambda that draws the default app top bar with the captured navigator and the
 * Tickaroo title string resource, wrapped in optional composition tracing.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import de.obvovan.stern.ui.common.components.AppTopAppBarKt;
import de.obvovan.stern.ui.common.navigation.BasicNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TickarooTopBarContent implements Function2 {
    public final BasicNavigator $navigator;

    public TickarooTopBarContent(BasicNavigator navigator) {
        this.$navigator = navigator;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        int $changed = (Integer) changed;
        // When the low two bits of $changed equal 2, nothing has changed, so the composer may skip
        // the body and jump to the end of the group.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(933216884, $changed, -1, "de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebView.<anonymous> (TickarooWebView.kt:45)");
        }
        // Mask 1018 is binary 1111111010, so every parameter except the first (navigator) and the
        // third (title) takes its default value.
        AppTopAppBarKt.DefaultAppTopBar(this.$navigator, null, Integer.valueOf(de.obvovan.stern.ui.common.R.string.tickaroo_title), null, false, null, null, null, null, null, $composer, 0, 1018);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
