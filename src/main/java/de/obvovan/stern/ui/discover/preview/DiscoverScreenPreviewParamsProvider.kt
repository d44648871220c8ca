/*
 * Supplies the discover screen's Compose previews with three HomeScreenState values: a content
 * state holding two teasers, a loading state and an error state. Preview tooling reads values and
 * renders the annotated composable once for each element, in the order they are listed. The states
 * are built once, when the provider is constructed.
 */
package de.obvovan.stern.ui.discover.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.ui.common.components.preview.PreviewText
import de.obvovan.stern.ui.entities.AnimationType
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.utils.loading.ErrorReason
import java.util.Date
import kotlin.time.Duration

/**
 * Supplies content, loading and error states for discover screen previews.
 */
class DiscoverScreenPreviewParamsProvider : PreviewParameterProvider<HomeScreenState> {

    /**
     * sequenceOf takes its elements as varargs, so all three states are created when the provider
     * is constructed, not lazily. Both teasers use TeaserType.OpulentLarge and differ in
     * isOpulentArticle, false for the first and true for the second, so one preview shows both
     * flag values. Date() stamps each teaser with the moment of construction. The error state
     * carries PreviewText.short as its unspecified reason.
     */
    val previewStates = sequenceOf(
        HomeScreenState.Content(
            homeTeasers = listOf(
                ContentDataUiModel.Teaser(
                    teaserId = "1",
                    articleId = "1",
                    headline = "Am nächsten Morgen sollte der Umzugswagen kommen – und Mara knutschte mit einem anderen",
                    title = "Aus die Maus – Trennungsgeschichten",
                    imageUrl = "",
                    authorName = "Erika Beispiel",
                    mediaType = MediaInfoType.Article("article"),
                    duration = Duration.ZERO,
                    datasource = "Erika Beispiel",
                    publicationDate = Date(),
                    isOpulentArticle = false,
                    teaserType = TeaserType.OpulentLarge,
                    animationType = AnimationType.Undefined
                ),
                ContentDataUiModel.Teaser(
                    teaserId = "2",
                    articleId = "2",
                    headline = "Königinnen in Wartestellung: Diese jungen",
                    title = "Monarchien in der Zukunft",
                    imageUrl = "",
                    authorName = "Erika Beispiel",
                    mediaType = MediaInfoType.Article("article"),
                    duration = Duration.ZERO,
                    datasource = "Erika Beispiel",
                    publicationDate = Date(),
                    isOpulentArticle = true,
                    teaserType = TeaserType.OpulentLarge,
                    animationType = AnimationType.Undefined
                )
            ),
            articleSubType = ArticleSubType.OPULENT,
            tickarooConfig = TickarooConfig(
                baseUrl = "",
                publisher = "",
                appName = ""
            )
        ),
        HomeScreenState.Loading,
        HomeScreenState.Error(
            errorReason = ErrorReason.Unspecified(PreviewText.short)
        )
    )

    /**
     * The getter returns the same prebuilt sequence on every read, so repeated reads by the
     * tooling yield the same three states in the same order.
     */
    override val values: Sequence<HomeScreenState>
        get() = previewStates
}
