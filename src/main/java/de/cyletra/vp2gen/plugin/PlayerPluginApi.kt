package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlin.reflect.KClass

/**
 * Durable plugins, the default, stay scheduled after running, so they fire on every matching event
 * until remove is called. Only non-durable plugins are dropped after one execution.
 */
interface PlayerPluginApi {
    /**
     * Schedules a plugin for execution.
     *
     * @param plugin The plugin to be scheduled.
     * @param events Only the given events can trigger the execution of the plugin.
     * @param reasons The reason list that should enable the execution of the plugin.
     * @param conditions A set of optional conditions, that have to be met additionally to let the plugin execute on top of the reasons.
     * @param durable Only non-durable plugins will be removed after execution.
     */
    fun schedule(
        plugin: Plugin,
        events: Set<KClass<out PlayerEvent>>,
        reasons: List<Any> = emptyList(),
        conditions: List<AbstractCondition> = emptyList(),
        durable: Boolean = true,
    )

    /**
     * Removes the given plugin.
     *
     * @param plugin The plugin to be removed.
     * @return True, if plugin was present and removed.
     */
    suspend fun remove(plugin: Plugin): Boolean
}
