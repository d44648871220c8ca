/*
 * Checks that the app logger forwards warnings and errors, but not info, into the companion app's
 * log content provider. Setup order matters. The provider is registered under the app's authority,
 * and logging is enabled by a configuration row. Then CompanionLogger is initialized, and a
 * default FirebaseApp is set up so FirebaseCrashlytics.getInstance can return. Only then does
 * LoggerImpl.init run. The test then polls the provider's logs table until at least two rows
 * appear.
 */
package de.obvovan.implementation

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.elletec.companionapp.logging.data.AppLoggerContract
import de.elletec.companionapp.logging.data.CompanionAppContentProvider
import de.elletec.companionapp.logging.data.ConfigurationContract
import de.elletec.companionapp.logging.data.getAuthority
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggerImplTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun warningsAndErrorsOfTheAppLoggerReachTheCompanionLogButInfoDoesNot() {
        val authority = getAuthority(app)
        Robolectric.setupContentProvider(CompanionAppContentProvider::class.java, authority)
        // The enabling row is written before CompanionLogger.init and LoggerImpl.init run.
        app.contentResolver.insert(Uri.parse("content://$authority/configuration"), ConfigurationContract.toContentValues(ConfigurationContract.Keys.ENABLED, "true"))
        CompanionLogger.init(app)
        // FirebaseCrashlytics.getInstance on the next line needs a default FirebaseApp, so one is
        // initialized with minimal options first.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        LoggerImpl(BuildInfoProviderImpl(), FirebaseCrashlytics.getInstance()).init()

        logI("opened", tag = "Home")
        logW("slow", tag = "Home")
        logE("boom", tag = "Home")

        val uri = Uri.parse("content://$authority/logs")
        // Polls up to 100 times with a 20 ms pause, about two seconds in all. first throws
        // NoSuchElementException if no read ever returns two rows.
        val rows = (1..100).asSequence().map {
            Thread.sleep(20)
            app.contentResolver.query(uri, arrayOf(AppLoggerContract.COLUMN_TYPE, AppLoggerContract.COLUMN_MESSAGE), null, null, null)!!.use {
                // Builds one "type message" string per row until moveToNext returns false, such as
                // "Warning slow".
                generateSequence { if (it.moveToNext()) it.getString(0) + " " + it.getString(1) else null }.toList()
            }
        }.first { it.size >= 2 }
        // Comparing as sets ignores row order. A logged info row would add a third element, so the
        // sets would differ and the test would fail.
        assertEquals(setOf("Warning slow", "Error boom"), rows.toSet())
    }
}
