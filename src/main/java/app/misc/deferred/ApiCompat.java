/*
 * Static helpers that each forward to one Android framework call: they create builders for
 * text-classification contexts, classification requests and selection requests, set a View's
 * outline shadow colours, set a StaticLayout.Builder flag and pick a window's display-cutout mode.
 * The class is abstract and holds no fields, so every call works only on its arguments.
 */
package app.misc.deferred;

import android.text.StaticLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextSelection;

public abstract class ApiCompat {
    public static TextClassificationContext.Builder newTextClassificationContextBuilder(final String packageName, final String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }

    /**
     * start and end are character offsets into text, and the returned builder still has to be
     * configured and built by the caller.
     */
    public static TextClassification.Request.Builder newTextClassificationRequestBuilder(final CharSequence text, final int start, final int end) {
        return new TextClassification.Request.Builder(text, start, end);
    }

    public static TextSelection.Request.Builder newTextSelectionRequestBuilder(final CharSequence text, final int start, final int end) {
        return new TextSelection.Request.Builder(text, start, end);
    }

    /**
     * The colour comes first and the View second, the reverse of the receiver-first framework
     * call; setSpotShadowColor below uses the same order.
     */
    public static void setAmbientShadowColor(final int color, final View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    /**
     * When true, line height also takes the ascent and descent of fallback fonts into account.
     */
    public static void setLineSpacingFromFallbacks(final StaticLayout.Builder builder, final boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }

    public static void setSpotShadowColor(final int color, final View view) {
        view.setOutlineSpotShadowColor(color);
    }

    /**
     * Only writes the field; the mode takes effect once these params are applied to a window.
     */
    public static void useAlwaysDisplayCutout(final WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void useShortEdgesCutout(final WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * noOp, doNothing and noAction all have empty bodies, so calling any of them has no effect.
     */
    public static void noOp() {}

    public static void doNothing() {}

    public static void noAction() {}
}
