/*
 * Builds the lazy-list content of the typography developer screen as a function object that is
 * invoked with a LazyListScope. It adds three fixed header items (the dp sizes of both
 * configurations, typography and window info, and display settings), then one row per entry. The
 * marquee and font-scale states are handed to the settings item as MutableState. Each row reads
 * showMarquee.value during its own composition.
 */
package de.obvovan.stern.ui.developerOptions.typography

import android.content.res.Configuration

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.TypographyEntry
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.window.WindowType

/**
 * The sentence is written twice so that the text is long enough to wrap or scroll.
 */
private const val SAMPLE_TEXT =
    "The quick brown fox jumps over the lazy dog, The quick brown fox jumps over the lazy dog."

/**
 * Because it implements (LazyListScope) -> Unit, an instance can be passed wherever list content
 * is expected. Constructor values are fixed, so new configurations, typography or items need a new
 * instance.
 */
internal class TypographyListContent(
    private val minConfig: Configuration,
    private val maxConfig: Configuration,
    private val showMarquee: MutableState<Boolean>,
    private val fontScale: MutableState<Float>,
    private val typography: FactTypography,
    private val windowType: WindowType,
    private val items: List<TypographyEntry>,
    private val itemContent: @Composable (
        FactTypography,
        TypographyEntry,
        String,
        Boolean,
        Configuration,
        Configuration
    ) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The order of these calls sets the on-screen order, with the three headers always on top.
     */
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        item {
            DeviceInfo(
                dpWidthMin = minConfig.screenWidthDp,
                dpHeightMin = minConfig.screenHeightDp,
                dpWidthMax = maxConfig.screenWidthDp,
                dpHeightMax = maxConfig.screenHeightDp,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
        item {
            TypographyInfo(
                typography = typography,
                deviceType = windowType
            )
        }
        item {
            TypographyDisplaySettings(
                showMarquee = showMarquee,
                fontScale = fontScale,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
        val visibleItems = items
        // No key is given, so rows are tracked by position. An empty list leaves only the three
        // headers.
        items(visibleItems) { entry ->
            itemContent(
                typography,
                entry,
                SAMPLE_TEXT,
                showMarquee.value,
                minConfig,
                maxConfig
            )
        }
    }
}
