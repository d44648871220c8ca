/*
 * Checks that the consent module picks the SourcePoint configuration that matches the app
 * environment.
 */
package de.obvovan.stern.functionality.consent.di

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentModuleTest {

    /**
     * Builds an environment use case whose repository proxy answers only getEnvironment, returning
     * the type's name as a one-value flow; any other call throws. The build info reports the same
     * type, so both sources agree.
     */
    private fun environment(type: EnvironmentTypes) = GetEnvironmentUseCase(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentRepository::class.java)) { _, method, _ ->
            if (method.name == "getEnvironment") flowOf(type.name) else throw UnsupportedOperationException(method.name)
        } as EnvironmentRepository,
        GetBuildInfoUseCase(object : BuildInfoProvider {
            override fun getBuildInfo() = BuildInfo(
                "1.0", 1, "de.obvovan.stern", type, "", "", "", "", "", "", "", "", "", "", false, "", "", "", "",
            )
        }),
        Dispatchers.Unconfined,
    )

    @Test
    fun productionUsesTheProductionPropertyAndDevelopmentTheBetaOne() {
        assertEquals(
            ConsentModule.Configs.productionConfig,
            ConsentModule.provideSourcePointConfig(environment(EnvironmentTypes.Production)),
        )
        assertEquals(
            ConsentModule.Configs.config,
            ConsentModule.provideSourcePointConfig(environment(EnvironmentTypes.Development)),
        )
    }
}
