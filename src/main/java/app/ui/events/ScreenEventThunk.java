/*
 * Zero-argument function that, when invoked, hands one fixed value to a stored one-argument
 * callback and returns the result. An int kind chooses what is sent: a grammar builder for the
 * callback to fill, a seek action, or a screen, content or main-screen event. Several kinds send
 * the same event, and any kind not listed sends a login click.
 */
package app.ui.events;

import de.cyletra.player.basic.ui.data.SeekAction;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;
import de.obvovan.stern.ui.home.state.HomeScreenEvent;
import de.obvovan.stern.ui.shared.ContentCommand;
import de.obvovan.stern.ui.shared.ContentLayoutKt;
import de.obvovan.stern.ui.state.MainScreenEvents;
import de.obvovan.stern.ui.teasers.PaidBarrierKt;

import io.ktor.http.parsing.GrammarBuilder;
import io.ktor.http.parsing.ParserDslKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenEventThunk implements Function0 {
    /**
     * 0 to 11 are handled explicitly; every other value falls to the default branch.
     */
    public final int kind;
    /**
     * May be null only for kinds 1 and 2, which check it; every other kind calls it directly and
     * throws a NullPointerException when it is null.
     */
    public final Function1 callback;

    public ScreenEventThunk(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                // The callback fills the fresh builder. The built grammar is then wrapped with
                // maybe and returned, and this is the only kind whose return value is not Unit.
                GrammarBuilder builder = new GrammarBuilder();
                callback.invoke(builder);
                return ParserDslKt.maybe(builder.build());
            case 1:
                if (callback != null) {
                    // Kinds 1 and 2 do nothing when no callback is set, yet still return Unit.
                    Unit unit = (Unit) callback.invoke(SeekAction.Rewind.INSTANCE);
                }
                return Unit.INSTANCE;
            case 2:
                if (callback != null) {
                    Unit unit = (Unit) callback.invoke(SeekAction.Forward.INSTANCE);
                }
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 and 4 both send Refresh, and kinds 5, 10 and 11 all send ShowPaywall.
                callback.invoke(HomeScreenEvent.Refresh.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                callback.invoke(HomeScreenEvent.Refresh.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                callback.invoke(ContentCommand.ShowPaywall.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                callback.invoke(MainScreenEvents.TogglePauseResume.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                callback.invoke(MainScreenEvents.SeekBackward.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                callback.invoke(MainScreenEvents.SeekForward.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
                callback.invoke(ContentCommand.NavigationScrollStart.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                callback.invoke(ContentCommand.ShowPaywall.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                callback.invoke(ContentCommand.ShowPaywall.INSTANCE);
                return Unit.INSTANCE;
            default:
                Function2 commonSpacer = PaidBarrierKt.commonSpacer;
                // Any kind other than 0 to 11 sends LoginClick.
                callback.invoke(ContentCommand.LoginClick.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
