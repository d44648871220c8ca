package de.obvovan.stern.ui.developerOptions.crashlytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A button that forces a crash, so the crash reporter's handling of an uncaught exception can be
 * checked.
 */
@Composable
internal fun CrashlyticsTestContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Button(onClick = { throw RuntimeException("Test Crash") }) {
            Text(text = "Force a crash")
        }
    }
}
