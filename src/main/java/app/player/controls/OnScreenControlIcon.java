/*
 * Draws a vector icon from a resource id as an Image sized to the stored size. It runs as
 * composable content that receives a composer and a changed mask. When Compose reports that it may
 * skip, it calls skipToGroupEnd instead of drawing, and it wraps the drawing in trace start and
 * end events while tracing is active.
 */
package app.player.controls;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.VectorResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnScreenControlIcon implements Function2 {
    public final float size;
    public final int iconRes;

    public OnScreenControlIcon(float size, int iconRes) {
        this.size = size;
        this.iconRes = iconRes;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Runs the body unless the low two bits of the mask equal 2. For example, 2 and 6 skip,
        // while 0, 1 and 3 run. Bit 0 goes in as the second argument.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1012787382, intValue, -1, "de.cyletra.player.basic.ui.components.partials.OnScreenControlButton.<anonymous> (OnScreenControls.kt:35)");
            }
            // The Image gets a null content description. Its modifier sizes it to size in both
            // dimensions.
            ImageKt.Image(VectorResources_androidKt.vectorResource(ImageVector.Companion, this.iconRes, composer, 6), null, SizeKt.size_3ABfNKs(Modifier.Companion, this.size), null, null, 0.0f, null, composer, 48, 120);
            // Pairs with the traceEventStart above. Both checks read isTraceInProgress, so a start
            // is closed only while tracing is still active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the group's previously emitted content in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
