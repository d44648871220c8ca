/*
 * A parameterless callback that does nothing; as an object, one instance is shared.
 */
package de.qualatra.newsapp.features.debugdrawer

private object JumpToBottomPreviewAction : (() -> Unit) {
	override fun invoke() = Unit
}
