/*
 * Update listener for the collapse animation that does nothing until progress equals exactly 1.0f,
 * the animator's end value. On that frame it moves ad view n out of container and back into the
 * saved parent q using layout params x. It then resets z to A, reports DEFAULT state and the
 * "close" event, and clears q and s. Finally it posts DelayedActionRunnable steps on a Handler.
 */
package com.amazon.device.ads;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public final class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final int kind;
	public final boolean withDelay;
	public final ViewGroup container;
	public final DTBAdMRAIDBannerController controller;

	public CollapseAnimationListener(DTBAdMRAIDBannerController controller, ViewGroup viewGroup, boolean withDelay, int kind) {
		this.kind = kind;
		this.controller = controller;
		this.container = viewGroup;
		this.withDelay = withDelay;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		boolean withDelay = this.withDelay;
		ViewGroup container = this.container;
		DTBAdMRAIDBannerController controller = this.controller;
		switch (kind) {
			case 0: {

				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				// K reads the animator's progress, and the comparison is exact, so every earlier
				// frame falls through untouched.
				if (controller.K(valueAnimator).floatValue() == 1.0f) {
					// If n is null, this throws NullPointerException before any view is moved.
					controller.n.getClass();
					container.removeView(controller.n);
					// From here on z and A are the same point, so the size read from z below is
					// A's size.
					controller.z = controller.A;

					// Only kind 0 handles the extra view r. It detaches r and resizes n to z's
					// width d and height c, converted to dp.
					View view = controller.r;
					if (view != null) {
						ViewGroup viewGroup = (ViewGroup) view.getParent();
						viewGroup.removeView(controller.r);
						controller.r = null;

						float widthDp = DTBAdUtil.pixelsToDeviceIndependenPixels(controller.z.d);
						float heightDp = DTBAdUtil.pixelsToDeviceIndependenPixels(controller.z.c);

						controller.n(widthDp, heightDp);
					}

					controller.q.addView(controller.n, controller.x);
					controller.q.requestLayout();

					controller.F();
					controller.H(MraidStateType.DEFAULT);
					controller.d("close");

					// Clearing q makes the next ResizeRunnable record the ad's placement again and
					// detach it from its parent.
					controller.q = null;
					controller.s = null;

					// When withDelay is set, the unload step runs after 500 ms. The step calling
					// n.c(true) is always posted, after 100 ms.
					if (withDelay) {
						new Handler().postDelayed(new DelayedActionRunnable(controller, 0), 500L);
					}

					new Handler().postDelayed(new DelayedActionRunnable(controller, 1), 100L);
				}
				break;
			}
			default: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;

				if (controller.K(valueAnimator).floatValue() == 1.0f) {
					controller.n.getClass();
					container.removeView(controller.n);
					controller.z = controller.A;
					controller.q.addView(controller.n, controller.x);
					controller.q.requestLayout();
					controller.n.invalidate();
					controller.F();

					// Kind 1 clears q before it resizes n to A's size, then posts steps 2 and 3
					// with the same delays as kind 0.
					controller.q = null;
					controller.n(DTBAdUtil.pixelsToDeviceIndependenPixels(controller.A.d), DTBAdUtil.pixelsToDeviceIndependenPixels(controller.A.c));
					controller.H(MraidStateType.DEFAULT);
					controller.s = null;

					controller.d("close");

					if (withDelay) {
						new Handler().postDelayed(new DelayedActionRunnable(controller, 2), 500L);
					}

					new Handler().postDelayed(new DelayedActionRunnable(controller, 3), 100L);
				}
			}
		}
	}
}
