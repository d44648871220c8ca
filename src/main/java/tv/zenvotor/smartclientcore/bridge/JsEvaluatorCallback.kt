/*
 * A no-op lambda that takes a result string and discards it.
 */
package tv.zenvotor.smartclientcore.bridge

internal val JsEvaluatorCallback = { result: String -> }
