/*
 * Builds a developer screen, as a Compose lambda over a box scope, where the user enters image
 * source, placeholder, fallback, cache key, target and width values and then loads or clears a
 * cached image preview. The class holds each text value beside its change callback, so the caller
 * owns all input state and the screen only reads values and forwards edits. Inside the lambda, two
 * remembered values carry local state: a flag that shows the preview and the text of the last
 * state reported by the image view. Load sets the flag and calls onLoad; while the flag stays set,
 * composing the preview calls onLoad again to build the request given to CachedImageView. Clear
 * resets the flag and calls onClear.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.image.CachedImageView
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Every text field here is controlled: it shows only the passed value. If a change callback does
 * not lead the caller to pass the new text back in, typing appears to do nothing. onLoad must
 * return a SizeAwareImageRequest because its result feeds the preview, and aspectRatio is applied
 * to the preview through Modifier.aspectRatio.
 */
class ImageLoadingContentLambda2(val sourceUrl: String, val onSourceUrlChange: (String) -> Unit, val placeholderUrl: String, val onPlaceholderUrlChange: (String) -> Unit, val fallbackUrl: String, val onFallbackUrlChange: (String) -> Unit, val cacheKey: String, val onCacheKeyChange: (String) -> Unit, val targetText: String, val onTargetChange: (String) -> Unit, val onWidthSliderChange: (String) -> Unit, val widthText: String, val onWidthChange: (String) -> Unit, val onLoad: () -> SizeAwareImageRequest, val aspectRatio: Float, val onClear: () -> Unit) {
    // Content of the screen's box scope
    val content: @Composable BoxScope.() -> Unit = {
        // Last loading state reported by the image view
        var resultText by remember { mutableStateOf("") }
        var loadImage by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimensions.horizontalInset, vertical = AppTheme.dimensions.verticalInset)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The five URL and key fields share one colour set, a single-line layout and the
            // caption style. Each field differs only in the value it shows, its callback and its
            // label.
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = sourceUrl, onValueChange = onSourceUrlChange, label = { Text("Image Source URL") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = placeholderUrl, onValueChange = onPlaceholderUrlChange, label = { Text("Image Placeholder URL") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = fallbackUrl, onValueChange = onFallbackUrlChange, label = { Text("Image Fallback URL") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = cacheKey, onValueChange = onCacheKeyChange, label = { Text("Image CacheKey") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = targetText, onValueChange = onTargetChange, label = { Text("Image Target URL") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            Text(modifier = Modifier.fillMaxWidth().padding(6.dp), text = "Width", style = AppTheme.typography.caption, color = AppTheme.sternColorsPalette.txtDefault)
            // WidthOptions receives the slider callback. The text field below reports typed width
            // through its own callback, onWidthChange, and both pass a String.
            WidthOptions(onWidthSliderChange)
            // The number keyboard is only an input hint, so onWidthChange can still receive any
            // text. Turning that text into a number is left to the caller.
            OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = widthText, onValueChange = onWidthChange, label = { Text("Width") }, colors = TextFieldDefaults.colors(focusedTextColor = AppTheme.sternColorsPalette.txtBrand500, unfocusedTextColor = AppTheme.sternColorsPalette.txtDefault, focusedContainerColor = AppTheme.sternColorsPalette.bgDefault, unfocusedContainerColor = AppTheme.sternColorsPalette.bgDefault, focusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500, unfocusedIndicatorColor = AppTheme.sternColorsPalette.bgBrand500), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true, shape = RoundedCornerShape(1.dp), textStyle = AppTheme.typography.caption)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The request returned by this onLoad call is discarded. The request that is
                // actually shown is built by the separate onLoad call in the preview block below.
                Button(modifier = Modifier.padding(8.dp), onClick = {
                    loadImage = true
                    onLoad()
                }, colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)) {
                    Text("Load")
                }
                // Clear hides the preview but does not reset resultText. After the next Load, the
                // previous state text stays visible until the image view reports a new state.
                Button(modifier = Modifier.padding(8.dp), onClick = {
                    loadImage = false
                    onClear()
                }, colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)) {
                    Text("Clear")
                }
            }
            // The preview and its result text are composed only while loadImage is true. Both
            // remembered values survive recomposition, but they are lost if this content leaves
            // composition.
            if (loadImage) {
                // Before the first state report, resultText is empty, so the label reads "Loading
                // Result: " with nothing after it.
                Text("Loading Result: $resultText", Modifier
                    .fillMaxWidth()
                    .padding(6.dp), style = AppTheme.typography.caption, color = AppTheme.sternColorsPalette.txtDefault)
                // onState stores each reported state as its toString text. That write invalidates
                // this scope, which reads resultText, so recomposition can run onLoad again and
                // hand CachedImageView a freshly built request.
                CachedImageView(
                    imageRequest = onLoad(),
                    modifier = Modifier.aspectRatio(aspectRatio),
                    onState = { state -> resultText = state.toString() },
                )
            }
        }
    }
}
