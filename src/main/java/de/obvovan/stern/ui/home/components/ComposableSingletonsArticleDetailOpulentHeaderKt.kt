/*
 * Holds two composable lazy-item lambdas. Each draws a full-width Spacer with no explicit height,
 * so the spacer takes only whatever size its layout gives it.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsArticleDetailOpulentHeaderKt {
    val leadingSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth())
    }

    val trailingSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth())
    }
}
