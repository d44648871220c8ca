package tv.zenvotor.smartclientcore.bridge

/**
 * Receives one event sent from the JS side through the bridge.
 */
interface EventListener<T> {
    fun onEvent(arg: T)
}
