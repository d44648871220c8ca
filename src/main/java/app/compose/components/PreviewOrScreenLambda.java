/*
 * Replays one of two parameterless composables chosen by kind: 0 draws the icon-button preview,
 * and any other value draws the Crashlytics screen.
 */
package app.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.common.components.buttons.AppButtonWithIconKt;
import de.obvovan.stern.ui.developerOptions.crashlytics.CrashlyticsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewOrScreenLambda implements Function2 {
    public final int kind;
    public final int changedFlags;

    /**
     * Watch the argument order: the changed flags come first and the kind second.
     */
    public PreviewOrScreenLambda(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                AppButtonWithIconKt.AppButtonWithIconPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                CrashlyticsScreenKt.CrashlyticsScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
