/*
 * Starts the animation that returns an MRAID banner ad view to its earlier placement. It swaps the
 * controller's start and end points z and A, removes the extra layout b, and runs a 0-to-1
 * animationProgress animator that ends in a CollapseAnimationListener. Kind 0 refills the new
 * start point from the saved placement and hands the listener kind 1. Any other kind hands the
 * listener kind 0.
 */
package com.amazon.device.ads;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

public final class AnimationStartRunnable implements Runnable {
	public final int kind;
	public final boolean animated;
	public final int duration;
	public final DTBAdMRAIDBannerController controller;

	public AnimationStartRunnable(DTBAdMRAIDBannerController controller, int duration, boolean animated, int kind) {
		this.kind = kind;
		this.controller = controller;
		this.duration = duration;
		this.animated = animated;
	}

	@Override
	public final void run() {
		int duration = this.duration;
		boolean animated = this.animated;
		DTBAdMRAIDBannerController controller = this.controller;
		switch (kind) {
			case 0: {
				// Swapping z and A makes the former target the point being animated from, and the
				// former start the target.
				DTBAdMRAIDBannerController.AnimationPoint animationPoint = controller.z;
				controller.z = controller.A;
				controller.A = animationPoint;
				// The saved placement is used as the point: offsets t and u go into a and b, width
				// v goes into d and height w goes into c, as ResizeRunnable records them.
				animationPoint.c = controller.w;
				animationPoint.d = controller.v;
				animationPoint.a = controller.t;
				animationPoint.b = controller.u;

				// The current parent of ad view n is captured now, because the listener removes n
				// from it on the final frame.
				ViewGroup viewGroup = (ViewGroup) controller.n.getParent();

				if (controller.b != null) {
					viewGroup.removeView(controller.b);
					controller.b = null;
				}

				controller.s = ObjectAnimator.ofFloat(controller, "animationProgress", 0.0f, 1.0f);
				controller.s.addUpdateListener(new CollapseAnimationListener(controller, viewGroup, animated, 1));
				controller.s.setDuration(duration);
				controller.s.start();

				break;
			}
			default: {
				DTBAdMRAIDBannerController.AnimationPoint animationPoint = controller.z;
				controller.z = controller.A;
				controller.A = animationPoint;

				ViewGroup viewGroup = (ViewGroup) controller.n.getParent();

				// Unlike kind 0, here b is cleared only if it still has a parent. A detached b
				// stays referenced.
				if (controller.b != null) {
					ViewGroup layoutParent = (ViewGroup) controller.b.getParent();
					if (layoutParent != null) {
						layoutParent.removeView(controller.b);
						controller.b = null;
					}
				}

				// ObjectAnimator drives the controller's animationProgress property from 0 to 1
				// over duration milliseconds. The listener checks this property's value to detect
				// the final frame.
				controller.s = ObjectAnimator.ofFloat(controller, "animationProgress", 0.0f, 1.0f);
				controller.s.addUpdateListener(new CollapseAnimationListener(controller, viewGroup, animated, 0));

				controller.s.setDuration(duration);
				controller.s.start();
			}
		}
	}
}
