/*
 * Sets accessibility semantics for a teaser, and properties chooses which to apply. Values 0, 2
 * and 3 set only a test tag from brandIdentifier. Values 1, 4, 5 and 6 set contentDescription to
 * the teaser type name plus the fixed test tag "teaser". Any other value sets only the content
 * description.
 */
package de.obvovan.stern.ui.discover.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

import de.obvovan.stern.ui.entities.ContentDataUiModel

class TeaserSemanticsSetter(
	val teaser: ContentDataUiModel.Teaser,
	val properties: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		when (properties) {
			0 -> receiver.testTag = teaser.brandIdentifier.toString()
			1 -> {
				receiver.contentDescription = teaser.teaserType.typeName
				receiver.testTag = "teaser"
			}
			2 -> receiver.testTag = teaser.brandIdentifier.toString()
			3 -> receiver.testTag = teaser.brandIdentifier.toString()
			4 -> {
				receiver.contentDescription = teaser.teaserType.typeName
				receiver.testTag = "teaser"
			}
			5 -> {
				receiver.contentDescription = teaser.teaserType.typeName
				receiver.testTag = "teaser"
			}
			6 -> {
				receiver.contentDescription = teaser.teaserType.typeName
				receiver.testTag = "teaser"
			}
			else -> receiver.contentDescription = teaser.teaserType.typeName
		}
	}
}
