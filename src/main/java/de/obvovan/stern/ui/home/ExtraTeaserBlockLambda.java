/*
 * Restart lambda for two small composables that take only a modifier and a changed mask. When
 * invoked, it calls either the gift image or the extra badge again with the stored modifier and an
 * adjusted copy of the saved mask. The int Compose passes in is not used for the flags.
 */
package de.obvovan.stern.ui.home;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.shared.ExtraTeaserBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda: variant 0 restarts the gift image, any other the extra badge.
public final class ExtraTeaserBlockLambda implements Function2 {
	public final int variant;
	public final Modifier.Companion modifier;
	public final int changed;

	public ExtraTeaserBlockLambda(Modifier.Companion modifier, int changed, int variant) {
		this.variant = variant;
		this.modifier = modifier;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Modifier.Companion modifier = this.modifier;
		int changed = this.changed;
		int variant = this.variant;
		Composer composer = (Composer)obj;
		((Integer)obj2).getClass();
		switch (variant) {
			case 0:
			{
				RoundedCornerShape shape = SubscriptionToastDialogKt.toastShape;
				// The lowest bit is ORed into the captured mask before updateChangedFlags adjusts
				// it. For example, a saved mask of 0 becomes 1.
				SubscriptionToastDialogKt.giftImage(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			default:
				// Every variant other than 0 re-runs the badge with the same modifier and adjusted
				// flags.
				ExtraTeaserBlockKt.ExtraBadge(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
		}
	}
}
