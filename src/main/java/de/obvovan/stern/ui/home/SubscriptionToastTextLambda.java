/*
 * Restart lambda for the two text composables of the subscription toast. Both take the same text,
 * window type, window width and modifier, so one set of fields serves either call. When invoked,
 * the captured changed mask is adjusted and passed on. The int from Compose is only cast and not
 * used.
 */
package de.obvovan.stern.ui.home;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda: variant 0 restarts the headline, any other the subline.
public final class SubscriptionToastTextLambda implements Function2 {
	public final int variant;
	public final String text;
	public final WindowType windowType;
	/**
	 * Window width in pixels, handed on unchanged to the text composable.
	 */
	public final int windowWidthPx;
	public final Modifier.Companion modifier;
	public final int changed;

	public SubscriptionToastTextLambda(String text, WindowType windowType, int windowWidthPx, Modifier.Companion modifier, int changed, int variant) {
		this.variant = variant;
		this.text = text;
		this.windowType = windowType;
		this.windowWidthPx = windowWidthPx;
		this.modifier = modifier;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int changed = this.changed;
		switch (this.variant) {
			case 0:
			{
				Composer composer = (Composer)obj;
				((Integer)obj2).getClass();
				RoundedCornerShape shape = SubscriptionToastDialogKt.toastShape;
				// The lowest bit is ORed into the captured mask before updateChangedFlags. For
				// example, 2 becomes 3.
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				int windowWidthPx = this.windowWidthPx;
				Modifier.Companion modifier = this.modifier;
				SubscriptionToastDialogKt.headlineHtml(text, this.windowType, windowWidthPx, modifier, composer, updateChangedFlags);
				return Unit.INSTANCE;
			}
			default:
			{
				Composer composer = (Composer)obj;
				((Integer)obj2).getClass();
				RoundedCornerShape shape = SubscriptionToastDialogKt.toastShape;
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				int windowWidthPx = this.windowWidthPx;
				Modifier.Companion modifier = this.modifier;
				// Every variant other than 0 re-runs the subline with the same text and sizing
				// arguments as the headline branch.
				SubscriptionToastDialogKt.sublineHtml(text, this.windowType, windowWidthPx, modifier, composer, updateChangedFlags);
				return Unit.INSTANCE;
			}
		}
	}
}
