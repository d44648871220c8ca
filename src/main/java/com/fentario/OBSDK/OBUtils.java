package com.fentario.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Small helpers of the recommendation SDK: main-thread posting and dp/px conversion.
 */
public final class OBUtils {
    private OBUtils() {
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted. A null context
     * (collected) drops the task.
     */
    public static void runOnMainThread(Context context, Runnable task) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
