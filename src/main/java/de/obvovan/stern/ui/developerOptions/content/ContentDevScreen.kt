/*
 * Builds a developer-options screen where an article id or link is typed and then either opened in
 * the article detail screen or cleared. ContentDevScreen reads the id from its view model as state
 * and passes it, together with callbacks, down to the stateless ContentDevComponent. The Go button
 * is routed to the navigator. ContentDevDialogScreen wraps the whole screen in a dialog. Text
 * edits flow back to the view model through idValueChanged, so the field only shows what the view
 * model's flow emits.
 */
package de.obvovan.stern.ui.developerOptions.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

@Composable
internal fun ContentDevScreen(
    navigator: DeveloperOptionsScreenNavigator,
    model: ContentDevScreenViewModel = hiltViewModel(),
) {
    // collectAsState recomposes on each emission. The State object itself is kept so that the Go
    // lambda reads the value current at click time.
    val idValue = model.idValue.collectAsState()
    ContentDevComponent(
        idValue = idValue.value,
        onIdValueChange = model::idValueChanged,
        navigateArticleDetailScreen = {
            if(idValue.value.isNotEmpty()){
                // Reached only for a non-empty id. Whitespace such as " " still counts as
                // non-empty and is passed on unchanged.
                navigator.navigateArticleDetailScreen(idValue.value)
            }

        },
        onCleanClick = model::onCleanClick
    )
}

/**
 * Holds no state of its own and only forwards edits and clicks to the given callbacks, so all
 * behaviour comes from the caller.
 */
@Composable
fun ContentDevComponent(
    idValue: String,
    onIdValueChange: (String) -> Unit,
    navigateArticleDetailScreen: () -> Unit,
    onCleanClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field's value is exactly idValue, so typed text only appears once the caller feeds
        // the changed text back. singleLine = false lets a long pasted link wrap over several
        // lines.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = idValue,
            onValueChange = onIdValueChange,
            textStyle = AppTheme.typography.defaultTextStyle,
            label = { ContentDevComposables.IDInputPlaceholder() },
            singleLine = false,
            colors = TextFieldDefaults.colors(
                focusedTextColor = AppTheme.sternColorsPalette.txtBrand500,
                unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault,
                focusedContainerColor = AppTheme.sternColorsPalette.bgDefault,
                unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault,
                focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500,
                unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500
            ),
            shape = RoundedCornerShape(1.dp)
        )
        // SpaceAround spreads the two buttons evenly across the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                onClick = navigateArticleDetailScreen,
                colors = ButtonDefaults.buttonColors(AppTheme.sternColorsPalette.bgBrand500),
            ) {
                ContentDevComposables.OpenArticleTextButton()
            }
            // What Clean resets is decided by the view model's onCleanClick, not here.
            Button(
                onClick = onCleanClick,
                colors = ButtonDefaults.buttonColors(AppTheme.sternColorsPalette.bgBrand500),
            ) {
                ContentDevComposables.CleanTextButton()
            }
        }
    }
}

/**
 * The article-by-id screen shown as a dialog.
 */
@Composable
internal fun ContentDevDialogScreen(navigator: DeveloperOptionsScreenNavigator) =
    DeveloperOptionsDialog { ContentDevScreen(navigator) }

/**
 * Texts of the content screen: the id field's label and the two button captions.
 */
internal object ContentDevComposables {
    /**
     * The label tells the user the field accepts either a content id or a link URL, both entered
     * as plain text.
     */
    @Composable
    fun IDInputPlaceholder() {
        Text("ContentId or LinkUrl", color = AppTheme.sternColorsPalette.txtDefault)
    }

    @Composable
    fun OpenArticleTextButton() {
        Text(text = "Go", color = AppTheme.sternColorsPalette.txtDefault)
    }

    @Composable
    fun CleanTextButton() {
        Text(text = "Clean", color = AppTheme.sternColorsPalette.txtDefault)
    }
}
