/*
 * Callback with no arguments for the subscription toaster, sending one event to the home view
 * model. Variant 0 reports that the toaster was closed, and any other variant reports that it was
 * clicked.
 */
package de.obvovan.stern.ui.home;

import de.obvovan.stern.ui.home.state.HomeScreenEvent;
import de.obvovan.stern.ui.home.state.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionToasterActions implements Function0<Unit> {
	public final int variant;
	public final HomeViewModel viewModel;

	public SubscriptionToasterActions(HomeViewModel viewModel, int variant) {
		this.variant = variant;
		this.viewModel = viewModel;
	}

	@Override
	public final Unit invoke() {
		// For example, variant 1 or 5 takes the default branch and counts as a click.
		switch (variant) {
			case 0:
			{
				this.viewModel.onEvent(HomeScreenEvent.CloseSubscriptionToaster.INSTANCE);
				return Unit.INSTANCE;
			}
			default:
			{
				this.viewModel.onEvent(HomeScreenEvent.SubscriptionToasterClicked.INSTANCE);
				return Unit.INSTANCE;
			}
		}
	}
}
