/*
 * Reduces a Message to its text, which ConsoleShareAction uses as one shared line.
 */
package de.qualatra.newsapp.features.debugdrawer

internal object ConsoleShareTextLine : (Message) -> CharSequence {
    override fun invoke(it: Message): CharSequence = it.text
}
