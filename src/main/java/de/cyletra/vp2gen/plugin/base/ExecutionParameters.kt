/*
 * Binds a plugin to the event types that trigger it, together with optional reasons, player-state
 * conditions and a durable flag. The conditionsMet method decides whether the binding applies: it
 * fails while disabled, passes when there are no conditions, and otherwise needs every condition
 * to hold for the given state. The toString method gives a multi-line summary of these values.
 */
package de.cyletra.vp2gen.plugin.base

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.model.meta.PlayerState

import kotlin.reflect.KClass

data class ExecutionParameters(
    val plugin: Plugin,
    val events: Set<KClass<out PlayerEvent>>,
    val reasons: List<Any> = emptyList(),
    val conditions: List<AbstractCondition> = emptyList(),
    val durable: Boolean = true,
) {
    /**
     * Switched by disable and enable. While it is false, conditionsMet returns false whatever the
     * conditions are.
     */
    private var isActive = true

    /**
     * Checks whether or not all given [PlayerState] based [conditions] are met.
     *
     * @param state - The current player state, if available.
     *
     * @return `true` if all conditions are met, `false` otherwise.
     */
    suspend fun conditionsMet(state: PlayerState?): Boolean {
        if (!isActive) {
            return false
        }
        if (conditions.isEmpty()) {
            return true
        }
        // Stops at the first failing condition, so later conditions are not evaluated. With
        // conditions [A, B] where A fails, B's isMet is never called.
        conditions.forEach { condition ->
            if (!condition.isMet(state)) {
                return false
            }
        }
        return true
    }

    /**
     * Disables these execution parameters.
     */
    internal fun disable() {
        isActive = false
    }

    /**
     * Enables these execution parameters, what happens by default.
     */
    internal fun enable() {
        isActive = true
    }

    /**
     * A plugin that extends neither marker subclass gets the label "undefined (synchronous)".
     */
    private val pluginType
        get() = when (plugin) {
            is SynchronousPlugin -> "synchronous"
            is AsynchronousPlugin -> "asynchronous"
            else -> "undefined (synchronous)"
        }

    override fun toString(): String {
        return buildString {
            val pluginName = plugin::class.simpleName
            val pluginTypeValue = pluginType
            val eventsValue = events.map { it.simpleName }
            // Reasons and conditions are listed only by their class simple names, not their
            // contents.
            val reasonsValue = reasons.map { it::class.simpleName }
            val conditionsValue = conditions.map { it::class.simpleName }
            val durableValue = durable

            append("Plugin: $pluginName")
            append("\nPluginType: $pluginTypeValue")
            append("\nEvents: $eventsValue")
            append("\nReasons: $reasonsValue")
            append("\nConditions: $conditionsValue")
            append("\nDurable: $durableValue")
        }
    }
}
