/*
 * Maps an index to a lazy-list key by applying the key function to that command.
 */
package de.qualatra.newsapp.features.debugdrawer

internal class FavouriteCommandsItemKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
