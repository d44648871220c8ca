/*
 * Composable content for the article overlay top bar inside the content screen. It draws the bar
 * only when the destination is an article. On each run it reads three State holders (article
 * subtype, app bar state and player state), which ties recomposition to changes in them. The audio
 * flag is combined with the playing flag to decide whether the play control is offered. Other
 * destinations get an empty replace group, so the composer still sees a balanced start and end.
 */
package de.obvovan.stern.ui.home;

import androidx.compose.foundation.lazy.LazyListState;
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

public final class ArticleOverlayAppBarLambda implements Function2 {
	public final ContentDestination destination;
	public final boolean canPlayAudio;
	public final HomeScreenNavigator navigator;
	public final TopAppBarScrollBehavior scrollBehavior;
	public final LazyListState listState;
	/**
	 * Command handler forwarded to the top bar. The top bar receives it typed as AppBarCommands.
	 */
	public final ContentScreenKt$ContentScreen$appBarCommands$1$1 appBarCommands;
	public final Color color;
	public final State articleSubTypeState;
	public final State appBarState;
	public final State playerState;

	public ArticleOverlayAppBarLambda(ContentDestination contentDestination, boolean canPlayAudio, HomeScreenNavigator homeScreenNavigator, TopAppBarScrollBehavior topAppBarScrollBehavior, LazyListState lazyListState, ContentScreenKt$ContentScreen$appBarCommands$1$1 appBarCommands, Color color, State state, State state2, State state3) {
		this.destination = contentDestination;
		this.canPlayAudio = canPlayAudio;
		this.navigator = homeScreenNavigator;
		this.scrollBehavior = topAppBarScrollBehavior;
		this.listState = lazyListState;
		this.appBarCommands = appBarCommands;
		this.color = color;
		this.articleSubTypeState = state;
		this.appBarState = state2;
		this.playerState = state3;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer)obj;
		int intValue = ((Integer)obj2).intValue();
		// When the low two bits of the changed int equal 2 (for example 2 or 6), the composer may
		// skip and keep the previous output. Any other pair (0, 1 or 3) runs the body.
		if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			composer.skipToGroupEnd();
		}
		else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-1225130328, intValue, -1, "de.obvovan.stern.ui.home.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:322)");
			}
			// The article and non-article paths start groups with different keys, so the composer
			// can tell the branches apart when the destination changes.
			if (this.destination instanceof ContentDestination.Article) {
				composer.startReplaceGroup(774571846);
				ArticleSubType articleSubType = (ArticleSubType) this.articleSubTypeState.getValue();
				AppBarState appBarState = (AppBarState) this.appBarState.getValue();
				// Reading each State value here subscribes this scope to it, so a change in play
				// status redraws the bar.
				boolean isPlaying = ((EmbeddedUiPlayerState) this.playerState.getValue()).isPlaying();
				boolean z = this.canPlayAudio;
				AppBarCommands commands = this.appBarCommands;
				// The sixth argument is true only if audio is possible and nothing is playing. For
				// example, canPlayAudio true with isPlaying false gives true, and canPlayAudio
				// true with isPlaying true gives false.
				AppBarsKt.ArticleScreenOverlayTopBar_DEh1S3Y(articleSubType, this.navigator, this.scrollBehavior, appBarState, z, !isPlaying && z, this.listState, commands, this.color, composer, 0);
			}
			else {
				composer.startReplaceGroup(759984858);
			}
			// Closes whichever group was started above. Both branches need this single end call.
			composer.endReplaceGroup();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
