/*
 * Holds one shared two-argument function object whose integer id, fixed at construction, picks the
 * behaviour on every call. Ids 0 to 2 take a view-backed object from the second argument, detach
 * it from its parent and destroy it. Ids 3 and 4 answer a yes/no question about a view. All other
 * ids treat the arguments as a Composer and a changed-flags integer and run the private Content
 * composable with the same id, so a caller must pass arguments matching the id's kind.
 */
package de.obvovan.stern.ui.common.di

import android.view.View
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.extensions.removeFromParent
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.discover.DiscoverScreenSkeleton
import de.obvovan.stern.ui.home.HomeScreenSkeleton

/**
 * Shared two-argument lambda; [id] selects which body runs. Ids 0 to 4 release or check cached
 * views, every other id renders composable content.
 */
class LambdaDispatcher(private val id: Int) : Function2<Any?, Any?, Any?> {

    // Composable body for the ids from 5 on
    private val content: @Composable () -> Unit = { Content(id) }

    /**
     * The first argument is read only on the composable path. On ids 0 to 4 the second argument is
     * cast straight to the expected type, so a wrong type or null throws instead of being skipped.
     */
    override fun invoke(first: Any?, second: Any?): Any? {

        val funcParam1 = second

        return when (id) {
            // The ad is detached from its parent before destroy, so nothing in the view tree still
            // holds a destroyed view. The branch then yields Unit explicitly as the call's result.
            0 -> {
                val funcParam1 = funcParam1 as AdaBannerAd
                funcParam1.removeFromParent()
                funcParam1.destroy()
                Unit
            }

            // Same detach-then-destroy order as id 0. The result is whatever this destroy call
            // returns.
            1 -> {
                val l1 = funcParam1 as SternWebView
                l1.removeFromParent()
                l1.destroy()
            }

            // The wrapper itself is detached, but destroy goes to its inner webView. This follows
            // the platform rule that a WebView is removed from the hierarchy before it is
            // destroyed.
            2 -> {
                val model = funcParam1 as OBWebView
                model.removeFromParent()
                model.webView.destroy()
            }

            // Id 3 returns true whatever it is passed and does not touch either argument.
            3 -> {
                true
            }

            // The result is true only when the view has no parent. For example, a view still
            // inside a layout gives false, and the same view after removeFromParent gives true.
            4 -> {
                if ((funcParam1 as View).parent == null) {
                    true
                } else {
                    false
                }
            }

            else -> {
                // A composable lambda is called with the Composer and the changed flags
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
                // The composable path always yields Unit, whatever the content renders.
                Unit
            }
        }
    }

    /**
     * Maps ids 5 to 28 to fixed labels, icons, top app bars and screen skeletons; every id not
     * listed falls through to a close icon. Because invoke handles 0 to 4 itself, only ids from 29
     * up reach that fallback in practice.
     */
    @Composable
    private fun Content(id: Int) {
        when (id) {
            5 -> {
                // Several labels here are literal strings rather than string resources. They share
                // the theme's default text colour and a style built from AppTheme.
                Text(
                    "ContentId or LinkUrl",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`),
                )
            }

            // The tick is sized to the switch's icon size and has a null content description, so
            // accessibility services skip it.
            6 -> {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize)
                )
            }

            // Unlike the tick icon, this warning icon is announced by accessibility services and
            // is tinted with the brand colour.
            7 -> {
                Icon(
                    imageVector = Icons.Default.Warning,
                    contentDescription = stringResource(R.string.settings_title_restart_alert),
                    tint = AppTheme.sternColorsPalette.txtBrand500
                )
            }

            8 -> {
                Text(
                    stringResource(R.string.settings_title_environment_alert),
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            9 -> {
                Text(
                    stringResource(R.string.general_error_restart_app),
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            10 -> {
                AppTopAppBar(title = stringResource(R.string.settings_title_image_loading))
            }

            11 -> {
                Text(
                    "Domain",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            12 -> {
                Text(
                    "Id",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            13 -> {
                Text(
                    "Version",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            14 -> {
                Text(
                    "Name",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            15 -> {
                Text(
                    "Suffix",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            16 -> {
                Text(
                    "Height",
                    color = AppTheme.sternColorsPalette.txtDefault,
                    style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme, currentComposer, AppTheme.`$stable`)
                )
            }

            17 -> {
                AppTopAppBar(title = stringResource(R.string.settings_title_network_logs))
            }

            18 -> {
                AppTopAppBar(title = stringResource(R.string.settings_title_push))
            }

            19 -> {
                // Ids 19 to 22 pass no colour or style, so Text takes them from the surrounding
                // Material content colour and text style.
                Text("eg. selleza://current?content=33649844")
            }

            20 -> {
                Text("e.g., home, myStern")
            }

            21 -> {
                Text("Content ID or URL (optional)")
            }

            22 -> {
                Text("e.g., modal, detail (optional)")
            }

            23 -> {
                AppTopAppBar(title = stringResource(R.string.settings_title_typography))
            }

            // Uses the plain default text style rather than the theme-derived one, with the brand
            // colour.
            24 -> {
                Text(
                    "Search token-labels here..",
                    color = AppTheme.sternColorsPalette.txtBrand500,
                    style = TextStyle.Default
                )
            }

            25 -> {
                DiscoverScreenSkeleton()
            }

            // Ids 26 and 27 emit nothing, so invoking them composes empty content.
            26 -> {
            }

            27 -> {
            }

            28 -> {
                HomeScreenSkeleton()
            }

            else -> {
                // The close icon is the fallback for any unlisted id. It uses a drawable resource
                // rather than a vector from Icons.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(R.string.generic_close),
                    tint = AppTheme.sternColorsPalette.txtDefault
                )
            }
        }
    }

}
