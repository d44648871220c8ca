/*
 * Holds every argument of one discover composable call, so that Compose can call it again when its
 * scope needs recomposing. Compose passes a Composer and an int to invoke. The stored list, window
 * type, list state, callbacks, modifier and bit masks are handed back unchanged, and only the
 * changed mask is adjusted first. Which composable runs depends on the variant fixed at
 * construction. The items, callbacks and state objects are shared by reference with the original
 * call and are not copied.
 */
package de.obvovan.stern.ui.discover;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda: variants 0 and 1 restart DiscoverScreenContent, any other restarts VerticalMediaViewer.
public final class DiscoverScreenLambda implements Function2 {
	public final int variant;
	public final List items;
	public final WindowType windowType;
	public final LazyListState listState;
	public final Function1 onItemAction;
	public final Function0 onFirstAction;
	public final Function0 onSecondAction;
	public final Modifier modifier;
	/**
	 * Parameter-change bit mask captured from the original call. It is reused on every re-run,
	 * because the int Compose passes to invoke is not read.
	 */
	public final int changed;
	/**
	 * Bit mask of the parameters that took their default values in the original call, passed
	 * through untouched so the same defaults apply again.
	 */
	public final int defaults;

	public DiscoverScreenLambda(List items, WindowType windowType, LazyListState listState, Function1 onItemAction, Function0 onFirstAction, Function0 onSecondAction, Modifier modifier, int changed, int defaults, int variant) {
		this.variant = variant;
		this.items = items;
		this.windowType = windowType;
		this.listState = listState;
		this.onItemAction = onItemAction;
		this.onFirstAction = onFirstAction;
		this.onSecondAction = onSecondAction;
		this.modifier = modifier;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (variant) {
			case 0:
			{
				Composer composer = (Composer)composerArg;
				// The lowest bit is ORed into the saved mask before updateChangedFlags adjusts it
				// for the restart. For example, a saved mask of 6 becomes 7.
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				DiscoverScreenContentKt.DiscoverScreenContent(items, windowType, listState, onItemAction, onFirstAction, onSecondAction, modifier, composer, updateChangedFlags, defaults);
				return Unit.INSTANCE;
			}
			case 1:
			{
				Composer composer = (Composer)composerArg;
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				DiscoverScreenContentKt.DiscoverScreenContent(items, windowType, listState, onItemAction, onFirstAction, onSecondAction, modifier, composer, updateChangedFlags, defaults);
				return Unit.INSTANCE;
			}
			default:
			{
				Composer composer = (Composer)composerArg;
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
				// Receives exactly the same argument list as the content branches, so both
				// composables share one parameter shape.
				VerticalMediaViewerKt.VerticalMediaViewer(items, windowType, listState, onItemAction, onFirstAction, onSecondAction, modifier, composer, updateChangedFlags, defaults);
				return Unit.INSTANCE;
			}
		}
	}
}
