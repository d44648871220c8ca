/*
 * Static wrappers around newer window-insets, CloseGuard and SDK-extension framework calls. Each
 * method is independent and holds no state: it passes its arguments straight to the framework and
 * returns the framework's result unchanged.
 */
package app.compat;

import android.graphics.Insets;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class WindowCompatHelper {
    public static int getSdkExtensionVersion() {
        // Reads the extension level that applies to the R platform release. SdkExtensions itself
        // only exists from R onward, so callers must check the platform version before calling
        // this.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void applySystemBarsAppearance(WindowInsetsController controller,
                                                 int appearance) {
        // The fixed 24 is the mask argument. Only appearance bits inside the mask are changed;
        // bits outside it keep their current value.
        controller.setSystemBarsAppearance(appearance, 24);
    }

    public static WindowInsetsAnimationControlListener toInsetsAnimationListener(Object callback) {
        // This is an unchecked cast: a callback that does not implement the listener interface
        // throws ClassCastException here.
        return (WindowInsetsAnimationControlListener) callback;
    }

    public static void applyInsetsWithAlpha(WindowInsetsAnimationController controller,
                                            Insets shown) {
        // Alpha is fixed at 1, fully opaque, and the third argument, the animation fraction, is
        // fixed at 0.
        controller.setInsetsAndAlpha(shown, 1f, 0f);
    }

    public static void controlInsetsAnimation(WindowInsetsController controller,
                                              int types, CancellationSignal cancellationSignal,
                                              WindowInsetsAnimationControlListener listener) {
        // A duration of -1 marks the animation as having no fixed length. The null interpolator
        // leaves progress to the caller, who drives it through the controller handed to the
        // listener.
        controller.controlWindowInsetsAnimation(types, -1L,
                null, cancellationSignal, listener);
    }
}
