/*
 * Wraps a per-page composable so that each pager page shows a small centered spinner until a flag
 * turns true, and only then composes the real content. The page body creates a remembered effect
 * from the pager state, the current page index and the flag, and launches it once as a coroutine.
 * `invoke` lets an instance be passed wherever a four-argument page lambda is expected, forwarding
 * every argument unchanged to the page body.
 */
package de.obvovan.stern.ui.common.components.pager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Implements the pager's page-lambda shape: receiver scope, page index, `Composer` and change
 * flags.
 */
class OptimizedPagerContentLambda(
    private val pagerState: PagerState,
    private val content: @Composable (page: Int) -> Unit
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    /**
     * `currentPageIndex` is a remembered `State` object that stays the same across recompositions,
     * so the `remember` keys only change when `pagerState` changes and the effect is built once
     * per pager state.
     */
    private val pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        val currentPageIndex = rememberUpdatedState(newValue = page)

        val isContentFirstLayoutSet = remember { mutableStateOf(false) }

        val pagerHorizontalEffect = remember(pagerState, currentPageIndex) {
            // The effect receives the mutable flag. The flag starts false, and the content branch
            // below is reached only once it reads true.
            optimizedHorizontalPagerEffect(
                pagerState,
                currentPageIndex,
                isContentFirstLayoutSet
            )
        }
        LaunchedEffect(Unit, pagerHorizontalEffect)

        if (isContentFirstLayoutSet.value) {
            // The index is read from the updated state so the latest page number is used even
            // though the effect was captured earlier.
            content(currentPageIndex.value)
        } else {
            // progress indicator while the page content is not shown yet
            Box(
                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                // The spinner is sized like a button icon and uses the reversed text colour, so it
                // stays small inside a full-size page.
                CircularProgressIndicator(
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    color = AppTheme.sternColorsPalette.txtReversed,
                    strokeWidth = AppTheme.dimensions.space02
                )
            }
        }
    }

    /**
     * A composable extension lambda can be called as a plain four-argument function, so the cast
     * forwards the scope, page, composer and change flags without any conversion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        (pageContent as Function4<PagerScope, Int, Composer, Int, Unit>).invoke(scope, page, composer, changed)
    }
}
