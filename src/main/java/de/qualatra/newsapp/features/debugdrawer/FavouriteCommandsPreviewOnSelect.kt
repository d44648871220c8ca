/*
 * A (String) -> Unit callback that ignores its argument and does nothing.
 */
package de.qualatra.newsapp.features.debugdrawer

private object FavouriteCommandsPreviewOnSelect : (String) -> Unit {
	override fun invoke(it: String) = Unit
}
