package tv.zenvotor.smartclientcore.bridge

/**
 * Receives the reply of one call made to the JS side.
 */
interface JsCallback<T> {
    fun onReceiveValue(ret: T?)
}
