/*
 * Supplies one preview short text box holding four mock elements. The elements are built by a
 * companion factory that fills their text fields with random words.
 */
package de.obvovan.stern.ui.common.components.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.obvovan.stern.ui.entities.ContentDataUiModel

class ShortTextBoxPreviewParamsProvider : PreviewParameterProvider<ContentDataUiModel.ShortTextBox> {

    /**
     * The getter reads `previews` on each access, so declaring it after `values` causes no
     * initialization-order problem.
     */
    override val values: Sequence<ContentDataUiModel.ShortTextBox>
        get() = previews

    /**
     * The list holds indices 1 to 4, matching `count = 4`.
     */
    private val previews = sequenceOf(
        ContentDataUiModel.ShortTextBox(
            id = "1",
            imageId = "001",
            view = "short-text-box",
            styleLine1 = "inline-gallery",
            content = List(4) { index: Int ->
                createMockShortTextBoxElement(index + 1)
            },
            count = 4
        )
    )

    companion object {
        fun createMockShortTextBoxElement(index: Int): ContentDataUiModel.ShortTextBoxElement {
            // Index 1 gives image id "001"; index 10 would give "0010".
            val imageId = "00$index"
            val text = getRandomText(100)
            val creditAndDate = getRandomText(8)

            return ContentDataUiModel.ShortTextBoxElement(
                id = index.toString(),
                view = "group",
                imageId = imageId,
                copyright = text,
                index = index,
                creditAndDate = creditAndDate,
            )
        }

        private val sampleWords = listOf(
            "lorem", "ipsum", "Dolor", "sit", "amet", "consecteture", "adipiscing", "elit"
        )

        // Words are drawn with repeats from the default random source, so each call, and each
        // preview render, yields a different string.
        fun getRandomText(wordCount: Int): String =
            List(wordCount) { sampleWords.random() }.joinToString(" ")

    }
}
