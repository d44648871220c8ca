/*
 * Resizes an MRAID banner ad view n within its root view, based on a requested offset and size in
 * ad units. On the first resize it saves the view's original size, its offset and its parent q,
 * then detaches it. The target position and size are converted to device pixels and clamped to the
 * root when clamp is false. It then records start point z and target A and animates between them
 * over 500 ms.
 */
package com.amazon.device.ads;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResizeRunnable implements Runnable {
	public final int x;
	public final int y;
	public final int width;
	public final int height;
	public final boolean clamp;
	public final DTBAdMRAIDBannerController controller;

	public ResizeRunnable(DTBAdMRAIDBannerController controller, int x, int y, int width, int height, boolean clamp) {
		this.controller = controller;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.clamp = clamp;
	}

	@Override
	public final void run() {
		AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
		DTBAdMRAIDBannerController controller = this.controller;
		ViewGroup viewGroup = DTBAdUtil.getRootView(controller.n);

		// Without a root view, an error is reported through l, the "resize" event is still sent,
		// and nothing is moved.
		if (viewGroup == null) {
			controller.l("resize", "rootview doesn't exist");
			controller.d("resize");
			return;
		}

		controller.D();

		int[] adLocation = new int[2];
		controller.n.getLocationInWindow(adLocation);
		int[] rootLocation = new int[2];
		viewGroup.getLocationInWindow(rootLocation);

		// The original placement is saved only while q is null, so repeated resizes keep measuring
		// from the first position. CollapseAnimationListener clears q again.
		if (controller.q == null) {
			controller.n.getX();
			controller.n.getY();
			controller.v = controller.n.getWidth();
			controller.w = controller.n.getHeight();
			controller.t = adLocation[0] - rootLocation[0];
			controller.u = adLocation[1] - rootLocation[1];
			controller.q = (ViewGroup) controller.n.getParent();
			controller.n.getClass();
			controller.q.removeView(controller.n);
		}

		int height = viewGroup.getHeight();
		int width = viewGroup.getWidth();
		// The requested offset is added to the original position. For example, with t = 100 and x
		// converting to 50 px, newX is 150.
		int newX = DTBAdUtil.sizeToDevicePixels(this.x) + controller.t;
		int newY = DTBAdUtil.sizeToDevicePixels(this.y) + controller.u;

		// Keep the ad's position inside the root view
		if (!this.clamp) {
			int maxX = width - 20;
			newX = newX > maxX ? maxX : newX;
			newX = newX < 0 ? 0 : newX;
			int maxY = height - 20;
			newY = newY > maxY ? maxY : newY;
			newY = newY < 0 ? 0 : newY;
		}

		// z records where n is now, relative to the root, which is where the animation starts.
		controller.z = new DTBAdMRAIDBannerController.AnimationPoint(adLocation[0] - rootLocation[0], adLocation[1] - rootLocation[1], controller.n.getWidth(), controller.n.getHeight());

		int newWidth = DTBAdUtil.sizeToDevicePixels(this.width);
		int newHeight = DTBAdUtil.sizeToDevicePixels(this.height);

		// Keep the ad's size inside the root view
		if (!this.clamp) {
			// The size is cut so the far edge stays inside the root. For example, with a width of
			// 1080, newX 1000 and a requested 200, the width becomes 80. A negative result becomes
			// 0.
			newWidth = newX + newWidth >= width ? width - newX : newWidth;
			newWidth = newWidth < 0 ? 0 : newWidth;
			newHeight = newY + newHeight >= height ? height - newY : newHeight;
			newHeight = newHeight < 0 ? 0 : newHeight;
		}

		// When n is not yet in the root, it is added there at z's offsets with its current size,
		// so the animation starts from its present spot.
		if (controller.n.getParent() != viewGroup) {
			ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(controller.n.getWidth(), controller.n.getHeight());
			DTBAdMRAIDBannerController.AnimationPoint animationPoint = controller.z;
			marginLayoutParams.leftMargin = animationPoint.a;
			marginLayoutParams.topMargin = animationPoint.b;

			viewGroup.addView(controller.n, marginLayoutParams);
		}

		controller.A = new DTBAdMRAIDBannerController.AnimationPoint(newX, newY, newWidth, newHeight);

		float widthDp = DTBAdUtil.pixelsToDeviceIndependenPixels(newWidth);
		float heightDp = DTBAdUtil.pixelsToDeviceIndependenPixels(newHeight);

		// When flag a is set, G receives the target size in dp together with n's current screen x
		// and y.
		if (controller.a) {
			int[] screenLocation = new int[2];
			controller.n.getLocationOnScreen(screenLocation);
			controller.G(widthDp, screenLocation[0], heightDp, screenLocation[1]);
		}
		// A 500 ms animationProgress animator from 0 to 1 passes the target geometry to listener
		// g.
		controller.s = ObjectAnimator.ofFloat(controller, "animationProgress", 0.0f, 1.0f);

		controller.s.addUpdateListener(new g(controller, newWidth, newHeight, newX, newY));
		controller.s.setDuration(500L);
		controller.s.start();
	}
}
