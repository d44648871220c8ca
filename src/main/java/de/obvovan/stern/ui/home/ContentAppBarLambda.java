/*
 * Composable content for the content screen's top bar, choosing the bar by destination type.
 * Article destinations get the article top bar, built from the subtype, app bar state and player
 * state read from their State holders. Every other destination gets the general content bar, which
 * is told whether the destination is the root and whether the bar is collapsed. Both branches
 * share the navigator, scroll behavior, command handler and color. Each branch opens and closes
 * its own replace group.
 */
package de.obvovan.stern.ui.home;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import de.obvovan.stern.ui.common.navigation.ContentDestination;
import de.obvovan.stern.ui.entities.ArticleSubType;
import de.obvovan.stern.ui.home.components.AppBarCommands;
import de.obvovan.stern.ui.home.components.AppBarsKt;
import de.obvovan.stern.ui.home.state.AppBarState;
import de.obvovan.stern.ui.home.state.HomeScreenNavigator;
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentAppBarLambda implements Function2 {
	public final ContentDestination destination;
	public final HomeScreenNavigator navigator;
	public final TopAppBarScrollBehavior scrollBehavior;
	public final boolean canPlayAudio;
	public final ContentScreenKt$ContentScreen$appBarCommands$1$1 appBarCommands;
	public final Color color;
	/**
	 * Passed only to the non-article bar, together with the collapsed state.
	 */
	public final boolean isRootDestination;
	public final State articleSubTypeState;
	public final State appBarState;
	public final State playerState;
	/**
	 * State holding a Boolean collapsed flag. It is read only when the destination is not an
	 * article, so only that branch recomposes on its changes.
	 */
	public final State isCollapsedState;

	public ContentAppBarLambda(ContentDestination contentDestination, HomeScreenNavigator homeScreenNavigator, TopAppBarScrollBehavior topAppBarScrollBehavior, boolean canPlayAudio, ContentScreenKt$ContentScreen$appBarCommands$1$1 appBarCommands, Color color, boolean isRootDestination, State state, State state2, State state3, State state4) {
		this.destination = contentDestination;
		this.navigator = homeScreenNavigator;
		this.scrollBehavior = topAppBarScrollBehavior;
		this.canPlayAudio = canPlayAudio;
		this.appBarCommands = appBarCommands;
		this.color = color;
		this.isRootDestination = isRootDestination;
		this.articleSubTypeState = state;
		this.appBarState = state2;
		this.playerState = state3;
		this.isCollapsedState = state4;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer)obj;
		int intValue = ((Integer)obj2).intValue();
		// When the low two bits of the changed int equal 2 (for example 2 or 6), the body may be
		// skipped. Otherwise, for example with 3, the bar is recomposed.
		if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			composer.skipToGroupEnd();
		}
		else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(777181001, intValue, -1, "de.obvovan.stern.ui.home.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:298)");
			}
			ContentDestination contentDestination = this.destination;
			// The same instanceof result decides both the group key and which bar is drawn, so
			// each bar stays in its own group across recompositions.
			boolean z = contentDestination instanceof ContentDestination.Article;
			HomeScreenNavigator homeScreenNavigator = this.navigator;
			TopAppBarScrollBehavior topAppBarScrollBehavior = this.scrollBehavior;
			AppBarCommands commands = this.appBarCommands;
			Color color = this.color;
			if (z) {
				composer.startReplaceGroup(-1169402105);
				ArticleSubType articleSubType = (ArticleSubType) this.articleSubTypeState.getValue();
				AppBarState appBarState = (AppBarState) this.appBarState.getValue();
				// Reading the player state inside this branch means play-status changes redraw
				// only the article bar path.
				boolean isPlaying = ((EmbeddedUiPlayerState) this.playerState.getValue()).isPlaying();
				// The fifth argument says whether audio is possible at all. The sixth is true only
				// when audio is possible and not currently playing: with canPlayAudio true and
				// isPlaying false it is true, and with canPlayAudio false it is false whatever
				// isPlaying is.
				AppBarsKt.ArticleScreenTopBar__8IVK3g(articleSubType, homeScreenNavigator, topAppBarScrollBehavior, appBarState, this.canPlayAudio, !isPlaying && this.canPlayAudio, commands, color, composer, 0);
				composer.endReplaceGroup();
			}
			else {
				composer.startReplaceGroup(-1168778881);
				// The collapsed value is passed as a Boolean object taken straight from the State.
				AppBarsKt.ContentAppTopBar_R6FGfPw(homeScreenNavigator, commands, contentDestination, this.isRootDestination, (Boolean) this.isCollapsedState.getValue(), topAppBarScrollBehavior, color, composer, 0);
				composer.endReplaceGroup();
			}
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
