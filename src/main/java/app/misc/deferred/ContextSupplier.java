/*
 * Defers one of four Context-based actions until invoke(): a Braze manager call, creation of one
 * of two DataStore files for Firebase sessions, or opening the Chucker screen. caseIndex chooses
 * the action, and the Context is held for as long as this object lives.
 */
package app.misc.deferred;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.chuckerteam.chucker.api.Chucker;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final Context context;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return com.braze.managers.x.a(context);
            case 1:
                {
                    // DataStore file for the Firebase session configs.
                    File file = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                    // The file is handed to b first, but the File itself, not b's result, is what
                    // invoke() returns; dataStoreFile places the name under the app's files
                    // directory in its datastore folder.
                    FirebaseSessionsComponent.MainModule.Companion.b(file);
                    return file;
                }
            case 2:
                {
                    // DataStore file for the Firebase session data.
                    File file = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionDataStore.data");
                    FirebaseSessionsComponent.MainModule.Companion.b(file);
                    return file;
                }
            // Index 3 and every other value start the activity from Chucker's launch intent and
            // return Unit, as there is no value to hand back.
            default:
                context.startActivity(Chucker.getLaunchIntent(context));
                return Unit.INSTANCE;
        }
    }

    public ContextSupplier(Context context, int i) {
        this.caseIndex = i;
        this.context = context;
    }
}
