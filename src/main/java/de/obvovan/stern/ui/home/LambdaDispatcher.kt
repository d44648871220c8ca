/*
 * Gives many small two-argument callbacks and preview bodies one shared class, with the behaviour
 * fixed at construction by caseIndex and chosen in invoke through a single when. Composable cases
 * hand both arguments to runComposable, so value must be the current Composer and param an Int.
 * They then render audio player, gallery, author and spacer components with fixed sample data. The
 * other cases only cast their arguments to the expected types and return Unit. Case 14 is the
 * exception and returns a Boolean. Cases 19 and 20 build further LambdaDispatcher instances (24
 * and 23) as their text callbacks, so those cases must keep matching the function type they are
 * cast to.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.AppThemeLambdaDispatcher
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayer
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerContent
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.MarqueeText
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.PlayPauseButton
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerContent
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerControlButtons
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerSeekbar
import de.obvovan.stern.ui.shared.TeaserAnalyticsLambda
import de.obvovan.stern.ui.teasers.AuthorsOriginalSource
import de.obvovan.stern.ui.teasers.AuthorsShortCode
import de.obvovan.stern.ui.teasers.gallery.ComposableSingletonGetter
import de.obvovan.stern.ui.teasers.gallery.EmbedImageGallery
import de.obvovan.stern.ui.teasers.gallery.GalleryPageIndexText
import de.obvovan.stern.ui.teasers.gallery.GalleryIconButton
import de.obvovan.stern.ui.teasers.gallery.GalleryTextWithFillSpace
import de.obvovan.stern.ui.teasers.gallery.GalleryTextWithFixedHeight
import de.obvovan.stern.ui.teasers.gallery.IndexImageGallery
import de.obvovan.stern.ui.teasers.gallery.LeadImageGallery
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Shared body for several small lambdas (previews and no-op callbacks), selected by caseIndex.
class LambdaDispatcher(val caseIndex: Int) : Function2<Any?, Any?, Any>{

    // Runs composable content with the composer and change flags this lambda was invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(value: Any?, param: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(value as Composer, param as Int)
    }

    /**
     * Returns Any so one signature covers Unit-returning callbacks and the Boolean comparison in
     * case 14. A cast that does not match the runtime argument throws before anything is drawn or
     * returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, param: Any?): Any{
        // The index is read on every call but never changes for an instance. Any value not listed,
        // including negatives and anything above 28, falls to the else branch and is handled as a
        // (String, String) callback.
        return when(caseIndex){
            // A (String, Boolean) callback that ignores both values. The casts only check types,
            // so a null or a wrongly typed argument throws instead of being silently accepted.
            0 -> {
                value as String
                param as Boolean
                Unit
            }

            // Draws one line of small fixed text whose light text colour is dimmed to 70 percent
            // opacity by the alpha copy.
            1 -> runComposable(value, param) {
                SimpleTextView(
                    "Mai.02.2025 \u2022 30 Min",
                    "",
                    textStyle = AppTheme.typography.factTypography.bodyCompactXs,
                    textColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.7f),
                )
            }

            // The collapsed player content with both boolean flags false. The two callbacks are
            // wrapped in remember so recomposition reuses the same instances instead of passing
            // new ones each time.
            2 -> runComposable(value, param) {
                CollapsedAudioPlayerContent(
                    Color.DarkGray,
                    "Test",
                    false,
                    false,
                    remember { AppThemeLambdaDispatcher(13) },
                    remember { AppThemeLambdaDispatcher(14) },
                    Modifier.background(AppTheme.sternColorsPalette.bgDefault),
                )
            }

            // Identical to case 2 except that the fourth argument is true and it uses callbacks 11
            // and 12. Together the two cases show both states of that flag side by side.
            3 -> runComposable(value, param) {
                CollapsedAudioPlayerContent(
                    Color.DarkGray,
                    "Test",
                    false,
                    true,
                    remember { AppThemeLambdaDispatcher(11) },
                    remember { AppThemeLambdaDispatcher(12) },
                    Modifier.background(AppTheme.sternColorsPalette.bgDefault),
                )
            }

            // Builds an Available media state whose two durations are 1234 s (20 min 34 s) and 34
            // s, with a speed label of "1.0x". It passes true plus two remembered callbacks to the
            // full collapsed player.
            4 -> runComposable(value, param) {
                CollapsedAudioPlayer(
                    StickyMediaState.Available(
                        "",
                        1234.toDuration(DurationUnit.SECONDS),
                        "Headline",
                        "Kicker",
                        null,
                        Color.Blue,
                        34.toDuration(DurationUnit.SECONDS),
                        "1.0x",
                        true,
                        articleTitle = "Article Title",
                    ),
                    true,
                    remember { AppThemeLambdaDispatcher(15) },
                    remember { AppThemeLambdaDispatcher(16) },
                )
            }

            // The marquee is fixed to a 200.dp width, and the cyan background makes the edges of
            // that box visible while the long sample string renders inside it.
            5 -> runComposable(value, param) {
                MarqueeText(
                    "This is a long text that should be scrolled",
                    AppTheme.sternColorsPalette.bgDefault,
                    AppTheme.sternColorsPalette.txtDefault,
                    Modifier
                        .width(200.dp)
                        .background(Color.Cyan),
                )
            }

            // A play/pause button drawn at 20.dp with a single remembered callback and the default
            // background behind it.
            6 -> runComposable(value, param) {
                PlayPauseButton(
                    false,
                    remember { AppThemeLambdaDispatcher(17) },
                    20.dp,
                    Modifier.background(AppTheme.sternColorsPalette.bgDefault),
                    true,
                )
            }

            // The control row takes four separate remembered callbacks, 18 through 21, plus a
            // "1.0x" speed label. Each one must stay a distinct instance for the row to receive
            // the four handlers it expects.
            7 -> runComposable(value, param) {
                OpulentAudioPlayerControlButtons(
                    true,
                    "1.0x",
                    remember { AppThemeLambdaDispatcher(18) },
                    remember { AppThemeLambdaDispatcher(19) },
                    remember { AppThemeLambdaDispatcher(20) },
                    remember { AppThemeLambdaDispatcher(21) },
                    Modifier.background(Color.DarkGray),
                )
            }

            // Uses the same 1234 s and 34 s durations as case 4, but with a long headline and the
            // final boolean false. It mixes two HomeLambdaSwitch callbacks (7 and 8) with four
            // AppThemeLambdaDispatcher callbacks (22 to 25), and that argument order must match
            // the component's parameters.
            8 -> runComposable(value, param) {
                OpulentAudioPlayerContent(
                    StickyMediaState.Available(
                        "",
                        1234.toDuration(DurationUnit.SECONDS),
                        "152 Konzerte sp\u00e4ter: Was kommt jetzt auf Taylor Swift zu?",
                        "Ende der \"Eras\"-Tour",
                        null,
                        Color.DarkGray,
                        34.toDuration(DurationUnit.SECONDS),
                        "1.0x",
                        false,
                        articleTitle = "Article Title",
                    ),
                    remember { HomeLambdaSwitch(7) },
                    remember { AppThemeLambdaDispatcher(22) },
                    remember { AppThemeLambdaDispatcher(23) },
                    remember { AppThemeLambdaDispatcher(24) },
                    remember { AppThemeLambdaDispatcher(25) },
                    remember { HomeLambdaSwitch(8) },
                )
            }

            // Passes two durations, 10 s and 100 s, a remembered HomeLambdaSwitch(9) callback and
            // a background modifier to the seekbar.
            9 -> runComposable(value, param) {
                OpulentAudioPlayerSeekbar(
                    10.toDuration(DurationUnit.SECONDS),
                    100.toDuration(DurationUnit.SECONDS),
                    remember { HomeLambdaSwitch(9) },
                    Modifier.background(AppTheme.sternColorsPalette.bgDefault),
                )
            }

            // A draw callback that receives a DrawScope and an Offset and draws nothing.
            10 -> {
                value as DrawScope
                param as Offset
                Unit
            }

            // An empty composable body. It still goes through runComposable, so its arguments must
            // be a Composer and an Int like every other composable case.
            11 -> runComposable(value, param) {
            }

            // Same (String, Boolean) no-op shape as case 0.
            12 -> {
                value as String
                param as Boolean
                Unit
            }

            // A list-building callback that adds no items to the LazyListScope and does not read
            // the LazyListState.
            13 -> {
                value as LazyListScope
                param as LazyListState
                Unit
            }

            // Compares two layout snapshots by the offset of their first visible item only; item
            // keys, indexes and the rest of the list are ignored. For example, offsets 0 and 0
            // give true, and 0 and -12 give false. This is the only case whose result is not Unit.
            14 -> {
                // firstOrNull yields null for an empty visible list, so two empty layouts compare
                // equal (null == null). An empty layout against a non-empty one gives false.
                val previous = value as LazyListLayoutInfo
                val current = param as LazyListLayoutInfo
                previous.visibleItemsInfo.firstOrNull()?.offset ==
                    current.visibleItemsInfo.firstOrNull()?.offset
            }

            // Renders the original-source credit line with fixed sample text.
            15 -> runComposable(value, param) {
                AuthorsOriginalSource("rw\u00a0\u00b7 AFP\u00a0\u00b7 DPA")
            }

            // Renders the short-code line with a fixed sample string.
            16 -> runComposable(value, param) {
                AuthorsShortCode("Erschienen in stern 43/2022")
            }

            // An empty vertical gap whose height comes from the theme's space25 dimension, so it
            // follows the theme rather than a fixed dp value.
            17 -> runComposable(value, param) {
                Spacer(Modifier.height(AppTheme.dimensions.space25))
            }

            // The pager's page count comes from a remembered callback, and the two sample images
            // ("1" and "2") are passed as a separate list. The gallery can only page through both
            // images if that callback agrees with the list size.
            18 -> runComposable(value, param) {
                EmbedImageGallery(
                    rememberPagerState(pageCount = remember { AppThemeLambdaDispatcher(29) }),
                    listOf(
                        ContentDataUiModel.Image(
                            "Miniature Figures",
                            "1",
                            "",
                            null,
                            "A playful interaction with everyday objects.",
                            null,
                            "\u00a9 Example",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                        ContentDataUiModel.Image(
                            "Hairdryer",
                            "2",
                            "",
                            null,
                            "Close up detail.",
                            null,
                            "\u00a9 Example",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                    ),
                )
            }

            // Text limited to a 200.dp height inside a 300.dp-high modifier, filled with a caption
            // long enough to need that limit. The callback is LambdaDispatcher(24) cast unchecked
            // to (String, String) -> Unit. This works only because case 24 casts both arguments to
            // String and returns Unit; changing case 24 would make this callback fail at call
            // time.
            19 -> runComposable(value, param) {
                GalleryTextWithFixedHeight(
                    "1",
                    AppTheme.dimensions,
                    "Mit dem brandneuen\u00a0Super Nudes Sculpting System\u00a0bringt Charlotte ihren ikonischen 90s-Look zur\u00fcck: modern interpretiert und f\u00fcr alle Hautt\u00f6ne und Gesichtsformen geeignet. Herzst\u00fcck der Linie sind die\u00a0Lip Cheat Contour Duos, der neue\u00a0Super Nudes Face Shapeware\u2122 Brush,\u00a0die Glowgasm Face Palette in Nudegasm\u00a0sowie das Highlight f\u00fcr volle Lippen: der\u00a0Big Lip Plumpgasm Gloss in Nudegasm Diamonds. Alles zusammen sorgt f\u00fcr sofortige Definition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\nnition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\nnition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\n",
                    "Glowgasm Face Palette: Lovegasm",
                    "\u00a0BL\u00c6K / PR",
                    200.dp,
                    null,
                    remember { LambdaDispatcher(24) as (String, String) -> Unit },
                    Modifier.height(300.dp),
                )
            }

            // The fill-space variant of case 19 with the same sample text in a 390.dp-high box.
            // Its callback relies on case 23 in the same way case 19 relies on case 24.
            20 -> runComposable(value, param) {
                GalleryTextWithFillSpace(
                    "1",
                    AppTheme.dimensions,
                    "Mit dem brandneuen\u00a0Super Nudes Sculpting System\u00a0bringt Charlotte ihren ikonischen 90s-Look zur\u00fcck: modern interpretiert und f\u00fcr alle Hautt\u00f6ne und Gesichtsformen geeignet. Herzst\u00fcck der Linie sind die\u00a0Lip Cheat Contour Duos, der neue\u00a0Super Nudes Face Shapeware\u2122 Brush,\u00a0die Glowgasm Face Palette in Nudegasm\u00a0sowie das Highlight f\u00fcr volle Lippen: der\u00a0Big Lip Plumpgasm Gloss in Nudegasm Diamonds. Alles zusammen sorgt f\u00fcr sofortige Definition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\nnition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\nnition, unkompliziertes Auftragen und den typischen Tilbury Glow.\u00a0\n",
                    "Glowgasm Face Palette: Lovegasm",
                    "\u00a0BL\u00c6K / PR",
                    null,
                    remember { LambdaDispatcher(23) as (String, String) -> Unit },
                    Modifier.height(390.dp),
                )
            }

            // Shows a page index for page 2 of 5 on a translucent dark background with 2.dp
            // rounded corners.
            21 -> runComposable(value, param) {
                GalleryPageIndexText(
                    2,
                    5,
                    Modifier.background(
                        AppTheme.sternColorsPalette.bgDarkTransparent400,
                        RoundedCornerShape(2.dp),
                    ),
                )
            }

            // An icon button that takes its drawable from the common R class, a 2.dp rounded
            // shape, an accessibility label and a remembered ComposableSingletonGetter(0) as its
            // last argument.
            22 -> runComposable(value, param) {
                GalleryIconButton(
                    R.drawable.ic_gallery_lightbox,
                    RoundedCornerShape(2.dp),
                    "Image LightBox",
                    remember { ComposableSingletonGetter(0) },
                )
            }

            // The (String, String) callback used by case 20. Both casts must stay String so that
            // the unchecked function cast there remains valid.
            23 -> {
                value as String
                param as String
                Unit
            }

            // The (String, String) callback used by case 19, with the same typing requirement as
            // case 23.
            24 -> {
                value as String
                param as String
                Unit
            }

            // An index gallery over two images with ids "1" and "2". The second image has an empty
            // caption, so both a long caption and a missing one are shown. It also passes a title,
            // PartnerBrand.Geo and three more remembered callbacks.
            25 -> runComposable(value, param) {
                IndexImageGallery(
                    rememberPagerState(pageCount = remember { ComposableSingletonGetter(1) }),
                    listOf(
                        ContentDataUiModel.Image(
                            "Glowgasm Face Palette: Lovegasm",
                            "1",
                            "",
                            null,
                            "Mit dem brandneuen\u00a0Super Nudes Sculpting System\u00a0bringt Charlotte ihren ikonischen 90s-Look zur\u00fcck: modern interpretiert und f\u00fcr alle Hautt\u00f6ne und Gesichtsformen geeignet. Herzst\u00fcck der ",
                            null,
                            "\u00a9\u00a0BL\u00c6K / PR",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                        ContentDataUiModel.Image(
                            "Glowgasm Face Palette: Lovegasm",
                            "2",
                            "",
                            null,
                            "",
                            null,
                            "\u00a9\u00a0BL\u00c6K / PR",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                    ),
                    "Die besten Unterwasserfotos 2025",
                    PartnerBrand.Geo,
                    null,
                    remember { HomeLambdaSwitch(26) },
                    remember { TeaserAnalyticsLambda(2) },
                    remember { HomeLambdaSwitch(27) },
                )
            }

            // A lead gallery over three images with ids "1" to "3". Only the first has a caption,
            // a long text with repeated trailing lines, and the page count again comes from a
            // remembered ComposableSingletonGetter instance.
            26 -> runComposable(value, param) {
                LeadImageGallery(
                    rememberPagerState(pageCount = remember { ComposableSingletonGetter(2) }),
                    listOf(
                        ContentDataUiModel.Image(
                            "Glowgasm Face Palette: Lovegasm",
                            "1",
                            "",
                            null,
                            "Mit dem brandneuen Super Nudes Sculpting System bringt Charlotte ihren ikonischen 90s-Look zur\u00fcck: modern interpretiert und f\u00fcr alle Hautt\u00f6ne und Gesichtsformen geeignet. Herzst\u00fcck der Linie sind die Lip Cheat Contour Duos, der neue Super Nudes Face Shapeware\u2122 Brush, die Glowgasm Face Palette in Nudegasm sowie das Highlight f\u00fcr volle Lippen: der Big Lip Plumpgasm Gloss in Nudegasm Diamonds. Alles zusammen sorgt f\u00fcr sofortige Definition, unkompliziertes Auftragen und den typischen Tilbury Glow. \nnition, unkompliziertes Auftragen und den typischen Tilbury Glow. \nnition, unkompliziertes Auftragen und den typischen Tilbury Glow. \n",
                            null,
                            "\u00a9 BL\u00c6K / PR",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                        ContentDataUiModel.Image(
                            "Glowgasm Face Palette: Lovegasm",
                            "2",
                            "",
                            null,
                            "",
                            null,
                            "\u00a9 BL\u00c6K / PR",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                        ContentDataUiModel.Image(
                            "Glowgasm Face Palette: Lovegasm",
                            "3",
                            "",
                            null,
                            "",
                            null,
                            "\u00a9 BL\u00c6K / PR",
                            null,
                            null,
                            null,
                            link = null,
                        ),
                    ),
                    null,
                    remember { HomeLambdaSwitch(28) },
                    remember { TeaserAnalyticsLambda(3) },
                )
            }

            // Another (String, String) no-op with the same shape as cases 23 and 24.
            27 -> {
                value as String
                param as String
                Unit
            }

            // Same (String, String) no-op as case 27.
            28 -> {
                value as String
                param as String
                Unit
            }

            else -> {
                // Fallback for every index not matched above. It assumes two Strings, so creating
                // an unlisted index for a callback of any other shape throws at the first call.
                value as String
                param as String
                Unit
            }
        }
    }
}
