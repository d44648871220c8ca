/*
 * Static wrappers for newer framework text-layout, accessibility, back-navigation, editor-bounds
 * and package-manager APIs; each method is stateless and only forwards its arguments. The two
 * boring-text methods work as a pair: measureBoringText returns metrics, or null when the text
 * does not qualify for a single-line boring layout, and createBoringLayout consumes those metrics.
 * The cast helpers turn untyped callbacks into framework interfaces and throw ClassCastException
 * if the object lacks that interface.
 */
package app.dispatch3;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class FrameworkCompatHelper {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder,
                                            LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static BoringLayout.Metrics measureBoringText(CharSequence text,
                                                        TextPaint paint, TextDirectionHeuristic textDir) {
        // true requests metrics computed with fallback line spacing. The null argument makes the
        // framework allocate a new Metrics object instead of filling an existing one.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence text,
                                                  TextPaint paint, int outerWidth,
                                                  BoringLayout.Metrics metrics,
                                                  Layout.Alignment alignment, boolean includePad,
                                                  boolean useFallbackLineSpacing,
                                                  TextUtils.TruncateAt ellipsize,
                                                  int ellipsizedWidth) {
        // A spacing multiplier of 1 and extra spacing of 0 keep the font's natural line height.
        // metrics must come from measureBoringText for the same text and paint, or the layout is
        // sized for different text.
        return new BoringLayout(
                text,
                paint,
                outerWidth,
                alignment,
                1f,
                0f,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth,
                useFallbackLineSpacing);
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener toAccessibilityStateListener(Object callback) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) callback;
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher,
                                            androidx.appcompat.app.c_2 callback) {
        // PRIORITY_OVERLAY makes this callback receive back events ahead of default-priority
        // callbacks until it is unregistered.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // Zero flags request the package info without any optional fields; the application-info
        // variant below does the same.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ApplicationInfoFlags defaultApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }
}
