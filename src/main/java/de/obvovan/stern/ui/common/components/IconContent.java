/*
 * Draws one vector icon inside a composable slot, and the int kind picks one of two variants. Each
 * variant first asks the composer whether it may skip, then records trace events only while
 * tracing runs, and otherwise ends its group with skipToGroupEnd.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Icon slot content: kind 0 is the alert dialog icon, any other kind the media player button icon. */
public final class IconContent implements Function2 {
    /**
     * Any kind value other than 0 falls to the default branch, so kinds 1 and 7 behave the same.
     */
    public final int kind;
    public final ImageVector $icon;

    public IconContent(ImageVector imageVector, int kind) {
        this.kind = kind;
        this.$icon = imageVector;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                // The low two bits of the int decide whether skipping is allowed: 2 gives (2 & 3)
                // == 2, so execution may be skipped, while 3 gives 3 != 2 and forces the body to
                // run.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(951842662, i, -1, "de.obvovan.stern.ui.common.components.AppAlertDialog.<anonymous> (AppAlertDialog.kt:40)");
                    }
                    ImageVector imageVector = this.$icon;
                    // A null icon still opens and closes an empty replace group, and its key
                    // differs from the non-null group's key so the composer can tell the two
                    // branches apart when the icon appears or disappears.
                    if (imageVector == null) {
                        composer.startReplaceGroup(970677864);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(970677865);
                        // The description passed is the fixed text "Example Icon" whatever icon is
                        // stored.
                        IconKt.Icon_ww6aTOc(imageVector, "Example Icon", (Modifier) null, 0L, composer, 48, 12);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return;
                    }
                    return;
                }
                // When execution is skipped, skipToGroupEnd keeps the slot's earlier output, so
                // the slot keeps showing what it showed before.
                composer.skipToGroupEnd();
                return;
            default:
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-387323261, i, -1, "de.obvovan.stern.ui.mediaplayer.components.PlayerButton.<anonymous> (FoundationMediaPlayer.kt:381)");
                    }
                    // Unlike kind 0 there is no null check or replace group, so $icon is handed
                    // straight to Icon_ww6aTOc.
                    IconKt.Icon_ww6aTOc(this.$icon, "Start Video", (Modifier) null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return;
                    }
                    return;
                }
                composer.skipToGroupEnd();
                return;
        }
    }
}
