/*
 * Restart lambda for the subscription toast dialog. It keeps the toast, both callbacks, the
 * modifier, the window type and the two bit masks from the original call. On invoke it passes them
 * back to SubscriptionToastDialog together with an adjusted changed mask. Both branches call the
 * same composable with the same arguments, so the variant does not change the outcome.
 */
package de.obvovan.stern.ui.home;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast;
import de.obvovan.stern.ui.common.window.WindowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SubscriptionToastDialogLambda implements Function2 {
	public final int variant;
	public final SubscriptionToast toast;
	/**
	 * Callback handed to the dialog as its second argument.
	 */
	public final Function0 onDismiss;
	/**
	 * Callback handed to the dialog as its third argument.
	 */
	public final Function0 onClick;
	public final Modifier modifier;
	public final WindowType windowType;
	/**
	 * Parameter-change mask captured from the original call. It is the source of the flags on
	 * every re-run.
	 */
	public final int changed;
	/**
	 * Mask of the parameters that used defaults in the original call, passed through unchanged.
	 */
	public final int defaults;

	public SubscriptionToastDialogLambda(SubscriptionToast subscriptionToast, Function0 function0, Function0 function02, Modifier modifier, WindowType windowType, int changed, int defaults, int variant) {
		this.variant = variant;
		this.toast = subscriptionToast;
		this.onDismiss = function0;
		this.onClick = function02;
		this.modifier = modifier;
		this.windowType = windowType;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int changed = this.changed;
		switch (this.variant) {
			case 0:
			{
				Composer composer = (Composer)obj;
				((Integer)obj2).intValue();
				RoundedCornerShape shape = SubscriptionToastDialogKt.getCornerShape();
				// The lowest bit is ORed into the saved mask and then adjusted. For example, 4
				// becomes 5 before the adjustment.
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				SubscriptionToastDialogKt.SubscriptionToastDialog(toast, onDismiss, onClick, modifier, windowType, composer, updateChangedFlags, defaults);
				return Unit.INSTANCE;
			}
			default:
			{
				Composer composer = (Composer)obj;
				((Integer)obj2).intValue();
				RoundedCornerShape shape = SubscriptionToastDialogKt.getCornerShape();
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				SubscriptionToastDialogKt.SubscriptionToastDialog(toast, onDismiss, onClick, modifier, windowType, composer, updateChangedFlags, defaults);
				return Unit.INSTANCE;
			}
		}
	}
}
