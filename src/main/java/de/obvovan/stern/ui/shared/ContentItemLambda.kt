/*
 * Wraps a text teaser as a Function2 that takes a Composer and change flags, so it can be passed
 * where a composable function object is expected. When invoked, it casts the stored content to a
 * text element, keeps a click adapter across recompositions, and draws TeaserTextElement with full
 * width, the default background, a maximum width and horizontal padding.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.teasers.TeaserTextElement

/**
 * Every constructor value is read only inside the composable body, and each call of invoke draws
 * from the same values.
 */
class ContentItemLambda(
	@JvmField val content: ContentDataUiModel,
	@JvmField val modifier: Modifier,
	@JvmField val dimensions: AppDimensions,
	@JvmField val horizontalPadding: Float,
	@JvmField val onTeaserClick: (ContentDataUiModel.TextElement) -> Unit,
	@JvmField val windowType: WindowType,
) : Function2<Composer, Int, Unit> {
	/**
	 * The cast throws ClassCastException if content is any other ContentDataUiModel subtype, so
	 * this item must only be built for TextElement content.
	 */
	private val body: @Composable () -> Unit = {
		val element = content as ContentDataUiModel.TextElement
		val onClick = remember(onTeaserClick) {
			{ clicked: ContentDataUiModel.TextElement, _: Int -> onTeaserClick(clicked) }
		}
		TeaserTextElement(
			content = element,
			onTeaserClick = onClick,
			windowType = windowType,
			false,
			modifier = modifier
				.fillMaxWidth()
				.background(AppTheme.sternColorsPalette.bgDefault)
				.widthIn(max = dimensions.maxTeaserSize)
				.padding(horizontal = horizontalPadding.dp),
		)
	}

	// The composable body is run through its compiled (composer, changed) form.
	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changed: Int) {
		(body as (Composer, Int) -> Unit)(composer, changed)
	}
}
