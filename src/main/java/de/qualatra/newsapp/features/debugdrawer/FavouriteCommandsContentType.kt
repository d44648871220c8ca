/*
 * Maps an index in the favourite-command list to a content type by applying the given function to
 * that command.
 */
package de.qualatra.newsapp.features.debugdrawer

internal class FavouriteCommandsContentType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
