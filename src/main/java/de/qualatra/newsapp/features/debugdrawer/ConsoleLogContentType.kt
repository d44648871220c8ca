/*
 * Maps a list index to a content type by applying the given function to the Message there.
 */
package de.qualatra.newsapp.features.debugdrawer

internal class ConsoleLogContentType(private val contentType: (Message) -> Any?, private val items: List<Message>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
