/*
 * Defers one of ten calls that each take the stored Uri, reaching the default image loader, the
 * image utilities, the web view client, UriAction and the action parser. caseIndex picks the call,
 * and each invoke() returns its result directly.
 */
package braze.uri.actions;

import android.net.Uri;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.BrazeActionParser;

import kotlin.jvm.functions.Function0;

public final class UriSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final Uri uri;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return DefaultBrazeImageLoader.g(uri);
            case 1:
                // Indices 1 to 3 use three different BrazeImageUtils methods, and 4 and 5 use two
                // BrazeWebViewClient methods.
                return BrazeImageUtils.i(uri);
            case 2:
                return BrazeImageUtils.c(uri);
            case 3:
                return BrazeImageUtils.k(uri);
            case 4:
                return BrazeWebViewClient.b(uri);
            case 5:
                return BrazeWebViewClient.g(uri);
            case 6:
                return UriAction.i(uri);
            case 7:
                return BrazeActionParser.g(uri);
            case 8:
                return BrazeActionParser.f(uri);
            // Indices 7, 8 and every value outside 0 to 8 go to BrazeActionParser, and the default
            // ends at its method i.
            default:
                return BrazeActionParser.i(uri);
        }
    }

    public UriSupplier(Uri uri, int i) {
        this.caseIndex = i;
        this.uri = uri;
    }
}
