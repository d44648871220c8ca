/*
 * Draws the top app bar slot of the environment screen as a composable lambda taking a Composer
 * and change flags. When showAppBar is true it shows AppTopAppBar titled with the environment
 * settings string, and otherwise it draws nothing. When the composer declines to run, the whole
 * group is skipped.
 */
package de.obvovan.stern.ui.developerOptions.environment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import de.obvovan.stern.ui.common.components.AppTopAppBarKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Top app bar content of EnvironmentContent, shown only when showAppBar is set. */
public final class EnvironmentContentLambda implements Function2 {
    public final boolean showAppBar;

    public EnvironmentContentLambda(boolean showAppBar) {
        this.showAppBar = showAppBar;
    }

    /**
     * Untyped entry point: composerArg must be a Composer and changedArg a non-null Integer, or the
     * cast or the unboxing throws.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Integer) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The first argument is false only when the low two bits of changed equal 2. For example,
        // changed 2 or 6 gives false, while changed 0 or 1 gives true. A false result from
        // shouldExecute keeps the earlier output through skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(174335239, changed, -1, "de.obvovan.stern.ui.developerOptions.environment.EnvironmentContent.<anonymous> (EnvironmentScreen.kt:76)");
            }
            if (this.showAppBar) {
                // Each branch opens a replace group under its own key, so the single
                // endReplaceGroup below always closes the group that was opened. Toggling
                // showAppBar then swaps the group rather than reusing it.
                composer.startReplaceGroup(1005678504);
                AppTopAppBarKtKt.AppTopAppBar(null, StringResources_androidKt.stringResource(de.obvovan.stern.ui.common.R.string.settings_title_environment, composer, 0), null, null, null, null, null, null, false, null, composer, 0, 1021);
            } else {
                composer.startReplaceGroup(1002661243);
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
