/*
 * Lottie keyframe listener whose kind picks the reaction to a value change. Kinds 0 to 2 set flag
 * k on a TransformKeyframeAnimation.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.model.layer.BaseLayer;

public final class AnimationChangeListener implements BaseKeyframeAnimation.AnimationListener {
	public final int kind;
	public final Object target;

	public AnimationChangeListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onValueChanged() {
		switch (kind) {
			case 0:
			case 1:
			case 2:
				((TransformKeyframeAnimation)target).k = true;
				return;
			default:
				// For any other kind, the layer's flag w follows whether animation r's value is
				// exactly 1f, and drawable o is invalidated only when w actually changes.
				BaseLayer baseLayer = (BaseLayer) target;
				boolean isAnimationVisible = baseLayer.r.getFloatValue() == 1f;
				if (isAnimationVisible != baseLayer.w) {
					baseLayer.w = isAnimationVisible;
					baseLayer.o.invalidateSelf();
				}
		}
	}
}
