/*
 * Callback with no arguments for the discover screen, picking its action from the variant fixed at
 * construction. Variants 0 and 1 log an analytics event through the view model's tracker. Every
 * other variant sends a Refresh event to the stored handler, and each call returns Unit.
 */
package de.obvovan.stern.ui.discover;

import de.obvovan.stern.ui.home.state.HomeScreenEvent;
import de.obvovan.stern.ui.home.state.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DiscoverActions implements Function0 {
	public final int variant;
	// A HomeViewModel for variants 0 and 1, an event handler otherwise.
	public final Object target;

	public DiscoverActions(Object target, int variant) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// The target is cast to the type the variant expects, so a target of the wrong type fails
		// here with ClassCastException.
		switch (variant) {
			case 0:
				((HomeViewModel)this.target).getAnalyticsTracker().trackDiscoverEndShown();
				return Unit.INSTANCE;
			case 1:
				((HomeViewModel)this.target).getAnalyticsTracker().trackDiscoverSwiped();
				return Unit.INSTANCE;
			// Any variant other than 0 or 1 lands here, for example 2 or -1.
			default:
			{
				((Function1)this.target).invoke(HomeScreenEvent.Refresh.INSTANCE);
				return Unit.INSTANCE;
			}
		}
	}
}
