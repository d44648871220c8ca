/*
 * Each call creates a new, empty, mutable map from string keys to listener lists.
 */
package tv.zenvotor.smartclientcore.bridge

internal val ListenerMapFactory: () -> MutableMap<String, MutableList<EventListener<Any>>> =
    { mutableMapOf() }
