package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Compose content shown by WebViewConsoleModule: a button that opens the console screen.
internal fun webViewConsoleContent(context: Context): @Composable () -> Unit = {
    Button(onClick = { ConsoleScreen.open(context) }) {
        Text("Open console")
    }
}
