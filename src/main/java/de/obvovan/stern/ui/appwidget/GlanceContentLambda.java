/*
 * One composable lambda class serves two roles, chosen by variant. Variant 0 applies the app's
 * Glance theme and nests a second instance with variant 1, which draws the widget's content. Both
 * share the same widget and context, so the outer one builds the inner one from its own fields.
 * Each run either executes its body or, when Compose reports the inputs unchanged, skips to the
 * end of its group.
 */
package de.obvovan.stern.ui.appwidget;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceThemeKt;
import androidx.glance.color.ColorProviders;

import de.obvovan.stern.ui.appwidget.util.MyAppWidgetGlanceColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GlanceContentLambda implements Function2 {
    /**
     * 0 selects the theme wrapper, and any other value renders widget.Content.
     */
    public final int variant;
    public final BaseAppWidget widget;
    public final Context context;

    public GlanceContentLambda(BaseAppWidget widget, Context context, int variant) {
        this.variant = variant;
        this.widget = widget;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Context context = this.context;
        BaseAppWidget widget = this.widget;
        int variant = this.variant;
        // Compose calls the lambda with the active composer and a bit mask of changed flags, both
        // boxed as Objects.
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (variant) {
            case 0:
                {
                    // Wraps the widget content in the Glance theme.
                    // When the low two bits of changed equal 2, the inputs are unchanged and the
                    // body may be skipped.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(692972304, changed, -1,
                                    "de.obvovan.stern.ui.appwidget.BaseAppWidget.provideGlance.<anonymous> (BaseAppWidget.kt:48)");
                        }
                        // The inner lambda is remembered under the same key that the default
                        // branch passes to traceEventStart, and its body runs inside the theme's
                        // colours.
                        GlanceThemeKt.GlanceTheme(MyAppWidgetGlanceColorScheme.INSTANCE.getColors(),
                                (Function2) ComposableLambdaKt.rememberComposableLambda(-1837102777, true,
                                new GlanceContentLambda(widget, context, 1), composer, 54), composer,
                                ColorProviders.$stable | 0x30, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Skipping jumps past the group's recorded content and keeps what was
                        // emitted last time.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Renders the widget's own content.
                    if (composer.shouldExecute((changed & 3) != 2, 1 & changed)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1837102777, changed, -1,
                                    "de.obvovan.stern.ui.appwidget.BaseAppWidget.provideGlance.<anonymous>.<anonymous> (BaseAppWidget.kt:49)");
                        }
                        // This runs inside the GlanceTheme set up by variant 0, so the colours it
                        // reads come from MyAppWidgetGlanceColorScheme.
                        widget.Content(context, composer, 0);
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
