package de.obvovan.stern.ui.common.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

/**
 * Sets a test tag for UI testing and adds a semantics block to the node.
 *
 * This function applies:
 * 1. **Semantics:** A semantics modifier on the node.
 * 2. **Test Tag:** Used by Jetpack Compose UI tests to find and interact with the node.
 *
 */
fun Modifier.setTagAndId(tag: String) = this
    .semantics {}
    .testTag(tag)
