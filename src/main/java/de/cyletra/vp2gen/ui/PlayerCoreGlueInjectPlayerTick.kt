package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerTick
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Looks up a PlayerTick on every call. Koin throws if no definition matches the qualifier at that
 * time.
 */
class PlayerCoreGlueInjectPlayerTick(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerTick {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerTick = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerTick::class,
            qualifier,
            parameters,
        )

}
