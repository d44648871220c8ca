/*
 * Builds a developer screen for testing image loading. ImageLoadingScreen takes field values and
 * handlers from a Hilt-provided ImageLoadingViewModel and hands them to the stateless
 * ImageLoadingContent. That content shows text fields for URL parts and an image height, plus a
 * dropdown of fixed widths whose choice goes straight to the width handler. Edits flow up through
 * the handlers, and the text shown is whatever the view model holds when this composes.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel

/**
 * The default argument fetches the view model through Hilt, so callers such as the dialog wrapper
 * pass nothing. Height is held as an int and turned into text here, e.g. 300 becomes "300".
 */
@Composable
fun ImageLoadingScreen(
    model: ImageLoadingViewModel = hiltViewModel()
) {
    // Handlers are passed as method references, so each keystroke goes straight to the view model;
    // no width is read back, since the dropdown keeps its own selection.
    ImageLoadingContent(
        domainValue = model.domainValue.value,
        idValue = model.idValue.value,
        versionValue = model.versionValue.value,
        nameValue = model.nameValue.value,
        suffixValue = model.suffixValue.value,
        heightValue = model.heightValue.intValue.toString(),
        onDomainValueChange = model::domainValueChanged,
        onIdValueChange = model::idValueChanged,
        onVersionValueChange = model::versionValueChanged,
        onNameValueChange = model::nameValueChanged,
        onSuffixValueChange = model::suffixValueChanged,
        onHeightValueChange = model::heightValueChanged,
        onWidthValueChange = model::widthValueChanged,
        onGetImageRequest = model::getImageRequest,
        onCleanData = model::cleanData,
        aspectRatio = model.aspectRatio
    )
}

/**
 * Holds no state of its own except inside the width dropdown: every value shown comes from
 * parameters and every edit leaves through a callback, so the caller decides what is stored.
 */
@Composable
fun ImageLoadingContent(
    domainValue: String,
    idValue: String,
    versionValue: String,
    nameValue: String,
    suffixValue: String,
    heightValue: String,
    onDomainValueChange: (String) -> Unit,
    onIdValueChange: (String) -> Unit,
    onVersionValueChange: (String) -> Unit,
    onNameValueChange: (String) -> Unit,
    onSuffixValueChange: (String) -> Unit,
    onHeightValueChange: (String) -> Unit,
    onWidthValueChange: (Int) -> Unit,
    onGetImageRequest: () -> SizeAwareImageRequest?,
    onCleanData: () -> Unit,
    aspectRatio: Float
) {
    Screen(
        topBar = {
            Text(text = "Image Loading")
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An exact float comparison picks the layout: only an aspect ratio of exactly 1f
                // shows the single suffix field; any other value, e.g. 1.5f, shows the five
                // separate URL-part fields.
                if (aspectRatio == 1f) {
                    // Champs de texte
                    OutlinedTextField(
                        value = suffixValue,
                        onValueChange = onSuffixValueChange,
                        label = { Text("Suffix image Url") },
                        modifier = Modifier.padding(8.dp)
                    )
                } else {
                    // Champs de texte
                    Column(
                        modifier = Modifier.padding(32.dp, 8.dp, 0.dp, 8.dp),
                        verticalArrangement = Arrangement.SpaceAround,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        OutlinedTextField(
                            value = domainValue,
                            onValueChange = onDomainValueChange,
                            label = { Text("Domain") },
                            modifier = Modifier.padding(8.dp)
                        )
                        OutlinedTextField(
                            value = idValue,
                            onValueChange = onIdValueChange,
                            label = { Text("ID") },
                            modifier = Modifier.padding(8.dp)
                        )
                        OutlinedTextField(
                            value = versionValue,
                            onValueChange = onVersionValueChange,
                            label = { Text("Version") },
                            modifier = Modifier.padding(8.dp)
                        )
                        OutlinedTextField(
                            value = nameValue,
                            onValueChange = onNameValueChange,
                            label = { Text("Name") },
                            modifier = Modifier.padding(8.dp)
                        )
                        OutlinedTextField(
                            value = suffixValue,
                            onValueChange = onSuffixValueChange,
                            label = { Text("Suffix") },
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
                // Shown in both layouts; the raw text goes to onHeightValueChange unparsed, so
                // converting or rejecting non-numeric input is left to that handler.
                OutlinedTextField(
                    value = heightValue,
                    onValueChange = onHeightValueChange,
                    label = { Text("Image Height") },
                    modifier = Modifier.padding(8.dp)
                )
                // WidthOptions is an extension on the width callback, so inside it this is the
                // handler that receives the chosen width.
                onWidthValueChange.WidthOptions()
            }
        }
    }
}

/**
 * The selection lives in remembered local state, so it resets to the first option whenever this
 * composable leaves and re-enters composition. The initial 0 is only displayed; the callback fires
 * only when the user picks an item.
 */
@Composable
private fun ((Int) -> Unit).WidthOptions() {
    var expanded by remember { mutableStateOf(false) }
    // Ten fixed widths; selectedIndex points into this list, so any change to it must keep index 0
    // valid as the starting choice.
    val options = listOf(
        0,
        40,
        80,
        160,
        240,
        480,
        960,
        1024,
        1440,
        2048
    )
    // Stores an index rather than the width, so the label is looked up as options[index]; e.g.
    // index 5 shows 480.
    val selectedIndex = remember { mutableIntStateOf(0) }

    // wrapContentSize(TopStart) sizes this box to its content, so the DropdownMenu inside it is
    // positioned relative to the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 6.dp)
            .wrapContentSize(Alignment.TopStart)
    ) {
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Blue),
            shape = RoundedCornerShape(1.dp),
            colors = CardDefaults.outlinedCardColors(
                containerColor = AppTheme.sternColorsPalette.bgDefault
            )
        ) {
            // Tapping the label opens the menu; clickable sits before padding, so the whole padded
            // area responds.
            Text(
                text = options[selectedIndex.intValue].toString(),
                style = AppTheme.typography.factTypography.bodyMdMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expanded = true }
                    .padding(10.dp),
            )
        }
        // Dismissing, e.g. by tapping outside, only closes the menu and leaves the selection
        // unchanged.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.sternColorsPalette.bgDefault)
        ) {
            // On a pick the width is sent to the callback first, then the index is stored and the
            // menu closed; e.g. choosing 480 calls the handler with 480 and sets the index to 5.
            options.forEachIndexed { index, text ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = text.toString(),
                            style = AppTheme.typography.factTypography.bodyMdMedium,
                        )
                    },
                    onClick = {
                        this@WidthOptions.invoke(text)
                        selectedIndex.intValue = index
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * The image loading test shown as a dialog.
 */
@Composable
internal fun ImageLoadingDialogScreen() = DeveloperOptionsDialog { ImageLoadingScreen() }
