package de.obvovan.stern.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Supplies two quote cases: one with an author and a description, and one where both are null.
 */
internal class QuoteElementPreviewParamsProvider : PreviewParameterProvider<QuoteElementParams> {
    /**
     * The custom getter builds a new sequence on every access, instead of storing one.
     */
    override val values get() = sequenceOf(
        QuoteElementParams(quoteBy = "Franz-Xaver Müllerhausen", quoteDescription = "An einem sonnigen Tag", contentHtml = "Ein zusätzliches Kita-Jahr wirkt sich deutlich auf Persönlichkeitseigenschaften aus, die auch für den späteren Bildungs- und Arbeitsmarkterfolg entscheidend sind"),
        QuoteElementParams(quoteBy = null, quoteDescription = null, contentHtml = "Ein zusätzliches Kita-Jahr wirkt sich deutlich auf Persönlichkeitseigenschaften aus, die auch für den späteren Bildungs- und Arbeitsmarkterfolg entscheidend sind")
    )
}
