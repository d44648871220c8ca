/*
 * A key function that returns null for any input line.
 */
package de.qualatra.newsapp.features.debugdrawer

internal object ConsoleLogNullKey : (Any?) -> Any? {
    override fun invoke(line: Any?): Any? = null
}
