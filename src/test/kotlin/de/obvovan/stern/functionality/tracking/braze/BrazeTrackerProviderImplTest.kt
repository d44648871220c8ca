/*
 * Checks that BrazeTrackerProviderImpl hands a user id to the Braze SDK only while consent is
 * given. The provider gets a DebugSettingsRepository proxy that answers getBrazeUserAlias with a
 * flow of an empty string and throws for any other method. It also gets build info carrying a
 * Braze key and a localhost endpoint. Each test calls preInitialize first, then changes consent,
 * then reads the current user from Braze.getInstance.
 */
package de.obvovan.stern.functionality.tracking.braze

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.braze.Braze
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrazeTrackerProviderImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The also block initializes CompanionLogger right after the provider is constructed, once per
     * test instance.
     */
    private val provider = BrazeTrackerProviderImpl(
        app,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DebugSettingsRepository::class.java)) { _, method, _ ->
            if (method.name == "getBrazeUserAlias") flowOf("") else throw UnsupportedOperationException(method.name)
        } as DebugSettingsRepository,
        GetBuildInfoUseCase(object : BuildInfoProvider {
            override fun getBuildInfo() = BuildInfo(
                "1.0", 1, "de.obvovan.stern", EnvironmentTypes.Development, "", "", "", "", "nielsen-app",
                "outbrain-key", "", "", "", "", true, "adjust-token", "ad-app", "braze-api-key", "localhost",
            )
        }),
    ).also { CompanionLogger.init(app) }

    @Test
    fun userIsSwitchedOnlyAfterConsent() = runBlocking {
        provider.preInitialize()
        // The id given before consent must not yet enable the provider.
        provider.updateUserId("hashed-1")
        assertFalse(provider.isEnabled())

        // Consent hands over the earlier id hashed-1, which the assertion below then finds on the
        // Braze user.
        provider.setEnabled(true, emptyMap())

        assertTrue(provider.isEnabled())
        assertEquals("hashed-1", Braze.getInstance(app).currentUser?.userId)
    }

    @Test
    fun withdrawnConsentKeepsTheUser() = runBlocking {
        provider.preInitialize()
        provider.setEnabled(true, emptyMap())
        provider.setEnabled(false, emptyMap())

        // Given after withdrawal, this id must not replace the Braze user, whichever user is
        // current.
        provider.updateUserId("hashed-2")

        assertFalse(provider.isEnabled())
        assertNotEquals("hashed-2", Braze.getInstance(app).currentUser?.userId)
    }
}
