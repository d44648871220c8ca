/*
 * Gives callers a no-argument function that returns PlayerPreferences from Koin; nothing is
 * resolved until the function is invoked, and no instance is kept here.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.internal.player.PlayerPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Whether repeated calls yield one shared object depends on the Koin definition, not on this
 * class.
 */
class PlayerCoreGlueInjectPlayerPreferences(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerPreferences {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerPreferences = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerPreferences::class,
            qualifier,
            parameters,
        )

}
