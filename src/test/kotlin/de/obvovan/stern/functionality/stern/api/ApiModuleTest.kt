/*
 * Builds the app's generated Hilt singleton component directly and checks which base URL the
 * no-redirect Retrofit gets. The second test builds the user Retrofit first, then checks that the
 * no-redirect one still gets the main base URL.
 */
package de.obvovan.stern.functionality.stern.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule
import de.obvovan.stern.DaggerSternApp_HiltComponents_SingletonC
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Retrofit bindings as the app's singleton component wires them: every one comes from the one
 * shared Retrofit.Builder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiModuleTest {

    /**
     * Only the application context module is supplied; the result is cast to the generated
     * implementation so the tests can reach its provider fields.
     */
    private fun component() = DaggerSternApp_HiltComponents_SingletonC.builder()
        .applicationContextModule(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        .build() as DaggerSternApp_HiltComponents_SingletonC.SingletonCImpl

    @Test
    fun theNoRedirectRetrofitIsBuiltFirstOnTheMainBaseUrl() {
        val component = component()

        val noRedirect = component.noRedirectRetrofitProvider.get()

        // The expected base URL comes from the same component's build config provider.
        assertEquals(component.buildConfigProviderProvider.get().baseUrl, noRedirect.baseUrl().toString())
    }

    @Test
    fun theNoRedirectRetrofitKeepsTheMainBaseUrlAfterTheUserRetrofit() {
        val component = component()
        // Built first, from the shared builder, before the no-redirect Retrofit is requested.
        component.userRetrofitProvider.get()

        val noRedirect = component.noRedirectRetrofitProvider.get()

        assertEquals(component.buildConfigProviderProvider.get().baseUrl, noRedirect.baseUrl().toString())
    }
}
