/*
 * Update listener for the expand animation that acts only when progress K equals exactly 1.0f. On
 * that frame it calls b with viewId, resizes n to target A's width d and height c in dp, and
 * reports EXPANDED state and the "expand" event. It then clears animator s and calls n.c(true).
 */
package com.amazon.device.ads;

import android.animation.ValueAnimator;

import java.util.concurrent.atomic.AtomicInteger;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final int viewId;
	public final DTBAdMRAIDBannerController controller;

	public ExpandAnimationListener(DTBAdMRAIDBannerController controller, int viewId, boolean withDelay) {
		this.controller = controller;
		this.viewId = viewId;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
		DTBAdMRAIDBannerController controller = this.controller;

		if (controller.K(valueAnimator).floatValue() == 1.0f) {
			controller.b(viewId, 0);
			float widthDp = DTBAdUtil.pixelsToDeviceIndependenPixels(controller.A.d);
			float heightDp = DTBAdUtil.pixelsToDeviceIndependenPixels(controller.A.c);
			controller.n(widthDp, heightDp);
			controller.H(MraidStateType.EXPANDED);
			controller.d("expand");
			controller.s = null;
			controller.n.c(true);
		}
	}
}
