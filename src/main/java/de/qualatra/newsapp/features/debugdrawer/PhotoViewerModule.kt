/*
 * Debug-drawer panel that lets the user type an image URL and open it in PhotoViewer. The URL is
 * kept in remembered Compose state that starts as DEFAULT_URL. A derived validity flag is
 * recomputed on each edit and drives both the field's error styling and whether the Run button is
 * enabled.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import android.webkit.URLUtil
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.qualatra.newsapp.features.PhotoViewer

private const val DEFAULT_URL = "https://images.example/photos/sample.jpg"

@Composable
fun PhotoViewerModule(context: Context) {
    ConstraintLayout {
        val (urlField, confirm) = createRefs()
        var urlValue by remember { mutableStateOf(DEFAULT_URL) }
        // derivedStateOf recomputes only when urlValue changes, so the error flag and the button's
        // enabled state stay in step; for example, clearing the field makes isValidUrl false,
        // which marks the field as an error and disables Run.
        val isUrlError = remember { derivedStateOf { !URLUtil.isValidUrl(urlValue) } }
        TextField(
            value = urlValue,
            textStyle = TextStyle(
                Color.Gray,
                fontSize = 14.sp
            ),
            isError = isUrlError.value,
            onValueChange = { urlValue = it },
            singleLine = true,
            modifier = Modifier.constrainAs(urlField) {
                // Places the text field to the left of the button with an 8 dp gap.
                end.linkTo(confirm.start, 8.dp)
            })

        Button(onClick = {
            PhotoViewer.open(context, PhotoViewer.Params(urlValue, "@Development Testing"))
        }, modifier = Modifier.constrainAs(confirm) {
            end.linkTo(parent.end)
        }, enabled = !isUrlError.value) {
            Text("Run")
        }
    }
}
