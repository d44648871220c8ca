/*
 * Turns a list index into a lazy-list key by applying the key function to that Message.
 */
package de.qualatra.newsapp.features.debugdrawer

internal class ConsoleLogItemKey(private val key: (Message) -> Any, private val items: List<Message>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items.get(index))
}
