/*
 * Bundles two untyped values and a flag so that unrelated calls, from Braze, Android navigation,
 * the app's UI and OkHttp's HTTP/2 reader, can share one Function0 class. What target and extra
 * mean depends wholly on kind. Invoke casts them to the types that kind needs, so a mismatch shows
 * up as a ClassCastException only when invoke runs, not at construction.
 */
package app.actions;

import android.content.Context;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.braze.Braze;
import com.braze.managers.b0_2;

import de.obvovan.stern.navigation.BottomScreens;
import de.obvovan.stern.ui.common.components.webview.OBWebView;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;
import de.obvovan.stern.ui.shared.ContentLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

// Deferred call taking two untyped values and a flag; kind selects which call runs and how the values are cast.
public final class MixedArgsCall implements Function0
{
    public final int kind;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    public MixedArgsCall( Object target, boolean flag, int kind, Object extra ) {
        this.kind = kind; this.target = target; this.extra = extra; this.flag = flag;
    }

    /**
     * Kind 7 has no case, so this constructor always routes invoke to the default branch and
     * ReaderRunnable.d.
     */
    public MixedArgsCall( Http2Connection.ReaderRunnable target, boolean flag, Settings extra ) {
        this.kind = 7; this.target = target; this.flag = flag; this.extra = extra;
    }

    /**
     * The fixed kind 2 sends the flag and both strings to b0_2.a, flag first.
     */
    public MixedArgsCall( boolean flag, String target, String extra ) {
        this.kind = 2; this.flag = flag; this.target = target; this.extra = extra;
    }

    @Override public final Object invoke()
    {
        boolean f = this.flag;
        final Object e = this.extra;
        final Object t = this.target;
        switch( this.kind ) {
            case 0: { java.util.Set set = (java.util.Set) e; return Braze.n((String) t, set, f); }
            case 1: { Braze b = (Braze) e; return Braze.X0((String) t, b, f); }
            case 2: return b0_2.a(f, (String) t, (String) e);
            case 3: { com.braze.models.q model = (com.braze.models.q) e; return com.braze.models.outgoing.event.a_2.b((Throwable) t, model, f); }
            case 4: return NavController.NavControllerNavigatorState.b((NavController.NavControllerNavigatorState) t, (NavBackStackEntry) e, f);
            // The flag is boxed to Boolean to fit Function2's object parameters. The callback's
            // own result is discarded and Unit.INSTANCE is returned instead.
            case 5: { Boolean isShow = f; ((Function2) t).invoke((BottomScreens) e, isShow); return Unit.INSTANCE; }
            // Builds the web view on the application context of target rather than on target
            // itself. The cast succeeds only when extra is an AppOutBrain.
            case 6: { HomeLambdaSwitch ua = ContentLayoutKt.homeLambdaSwitch; ContentDataUiModel.AppOutBrain ob = (ContentDataUiModel.AppOutBrain) (ContentDataUiModel) e; return new OBWebView(((Context) t).getApplicationContext(), ob.getArticleUrl(), ob.getProperties().getWidgetIdAndroid(), 0, ob.getOutBrainKey(), null, this.flag, 32, null); }
            default: return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) t, f, (Settings) e);
        }
    }
}
