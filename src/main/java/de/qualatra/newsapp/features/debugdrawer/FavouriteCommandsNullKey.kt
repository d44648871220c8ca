/*
 * A key function that ignores its argument and always returns null.
 */
package de.qualatra.newsapp.features.debugdrawer

internal object FavouriteCommandsNullKey : (Any?) -> Any? {
    override fun invoke(command: Any?): Any? = null
}
