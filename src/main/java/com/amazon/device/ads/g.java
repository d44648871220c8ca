/*
 * Animator listener that finishes an MRAID resize on the frame where the controller reports
 * progress exactly 1.0, then reports the new size in dp, the position and the RESIZED state.
 */
package com.amazon.device.ads;

import android.animation.ValueAnimator;

import java.util.concurrent.atomic.AtomicInteger;

public final class g implements ValueAnimator.AnimatorUpdateListener
{
  public final DTBAdMRAIDBannerController a;
  public final int b;
  public final int c;
  public final int d;
  public final int e;

  public g(DTBAdMRAIDBannerController controller, int width, int height, int offsetX, int offsetY)
  {
    this.a = controller;
    this.b = width;
    this.c = height;
    this.d = offsetX;
    this.e = offsetY;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
    DTBAdMRAIDBannerController controller = this.a;
    // Earlier frames do nothing, because only the final value 1.0 passes this check.
    if (controller.K(animator).floatValue() == 1.0F)
    {
      int dpWidth = DTBAdUtil.pixelsToDeviceIndependenPixels(b);
      int dpHeight = DTBAdUtil.pixelsToDeviceIndependenPixels(c);
      controller.n(dpWidth, dpHeight);

      // x is width plus the x offset, e.g. 300 + 20 = 320; y is the y offset alone.
      int targetX = b + d;
      int targetY = e;
      controller.D();
      controller.b(targetX, targetY);
      controller.d("resize");
      controller.H(MraidStateType.RESIZED);
      // s is cleared so the finished animator is not kept.
      controller.s = null;
      controller.n.c(true);
    }
  }
}
