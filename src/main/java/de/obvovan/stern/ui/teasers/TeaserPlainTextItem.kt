/*
 * Renders a plain text teaser as a full-width column on the secondary background, with an optional
 * date-and-time line above an optional headline. TeaserPlainTextItem decides which parts appear
 * from the teaser's fields and hands the date to CreateDateTime. CreateDateTime formats that same
 * Date twice, once as a long date and once as a short time, using the device's default locale.
 */
package de.obvovan.stern.ui.teasers

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.discover.components.TeaserSemanticsSetter
import de.obvovan.stern.ui.entities.ContentDataUiModel
import java.text.DateFormat
import java.util.Date

@SuppressLint("ModifierParameter")
@Composable
fun TeaserPlainTextItem(
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgSecondary)
            .semantics(properties = TeaserSemanticsSetter(teaser, 1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The date row and the spacer below it are drawn only when displayDate is non-null, so a
        // teaser without a date starts directly with its headline.
        teaser.displayDate?.let {
            // The info style from the typography config is passed positionally as the style
            // parameter and is shared by the date, the separator and the time.
            CreateDateTime(date = it,teaserTypography.info,modifier = Modifier.wrapContentHeight())
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space05))
        }

        // A blank headline is skipped, so a teaser with no date and a blank headline renders as an
        // empty column that still has its background and semantics.
        if (teaser.headline.isNotBlank()) {
            SimpleTextView(
                text = teaser.headline,
                tag = "headline",
                align = TextAlign.Start,
                style = teaserTypography.headline,
                color = AppTheme.sternColorsPalette.txtDefault
            )
        }
    }
}


@Composable
fun CreateDateTime(date: Date, style: TextStyle,  modifier: Modifier ) {
    // The context is read during composition because the time suffix below comes from string
    // resources.
    val context: Context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val formattedDate = DateFormat.getDateInstance(DateFormat.LONG).format(date)
        // Only the date text passes fillWidth = false. The time text keeps the component's
        // default.
        SimpleTextView(
            text = formattedDate,
            tag = "textDate",
            align = TextAlign.Start,
            style =  style,
            color = AppTheme.sternColorsPalette.txtSubtle800,
            fillWidth = false,
        )

        // A pipe separator gets horizontal padding of space10 and no vertical padding, in the same
        // subtle color as the texts around it.
        Text(
            text = "|",
            style = style,
            color = AppTheme.sternColorsPalette.txtSubtle800,
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.space10, vertical = 0.dp),
        )
        // The time text is built by joining the short default-locale time, two spaces, and the
        // localized generic_time_suffix resource.
        val formattedTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)+ "  " +context.resources.getString(R.string.generic_time_suffix)

        SimpleTextView(
            text = formattedTime,
            tag = "textTime",
            align = TextAlign.Start,
            style =  style,
            color = AppTheme.sternColorsPalette.txtSubtle800,
        )
    }

}
