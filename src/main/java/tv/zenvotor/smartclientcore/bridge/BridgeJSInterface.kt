package tv.zenvotor.smartclientcore.bridge

/**
 * What the JS side calls on the native side: replies to calls and events.
 */
internal interface BridgeJSInterface {
    fun makeCallback(jsonStr: String?)

    fun sendEvent(jsonStr: String?)
}
