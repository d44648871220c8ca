/*
 * Packs many small behaviours into one Function3 class, with caseIndex picking one behaviour per
 * instance. Indices 0 and 1 run the two file-level composable lambdas: a spacer for the end of a
 * lazy teaser list and the gallery lightbox icon. Indices 2 to 4 do nothing. Every other index
 * reads p1 as a CommandFactory and builds an analytics command, taking p2 as TrackableContent and
 * p3 as TrackableTab where the command needs them. The caller must pass arguments whose types
 * match the chosen case; otherwise the casts throw ClassCastException.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.teasers.gallery.ContentInset
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableNavigationType
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory

/**
 * The LazyItemScope receiver lets it be used as a lazy list item; its height is the theme's
 * space30.
 */
private val teaserListEndSpacer: @Composable LazyItemScope.() -> Unit = {
	Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
}

/**
 * The RowScope receiver fits it into row content such as a button; the icon is sized to
 * ContentInset.
 */
private val lightboxButtonIcon: @Composable RowScope.() -> Unit = {
	Icon(
		painter = painterResource(id = R.drawable.ic_gallery_lightbox),
		contentDescription = "Lightbox",
		modifier = Modifier.size(ContentInset),
	)
}

/**
 * caseIndex is fixed at construction, so each instance always takes the same branch.
 */
class TeaserAnalyticsLambda(@JvmField val caseIndex: Int) :
	Function3<Any?, Any?, Any?, Any?> {
	// Composable bodies are run through their compiled (scope, composer, changed) form.
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		// There is no bounds check: any index not listed, such as 29 or -1, reaches the else
		// branch.
		when (caseIndex) {
            // Here p1 must be the LazyItemScope, p2 the Composer and p3 the change flags.
            0 -> {
                (teaserListEndSpacer as (LazyItemScope, Composer, Int) -> Unit)(
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
                // The composable cases return Unit, so invoke still yields a value for its Any?
                // result.
                return Unit
            }

            1 -> {
                (lightboxButtonIcon as (RowScope, Composer, Int) -> Unit)(
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int
                )
                return Unit
            }

        // Cases 2 to 4 never cast their arguments, so any values, including nulls, are accepted.
        2 -> {
            // Gallery interaction is ignored.
            return Unit
        }

        3 -> {
            // Gallery interaction is ignored.
            return Unit
        }

        4 -> {
            // Gallery interaction is ignored.
            return Unit
        }

        // Note the argument order: p2 goes to content and p3 to tab, so a call looks like
        // invoke(factory, content, tab).
        5 -> {
            return (p1 as CommandFactory).createScreenRefreshedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        6 -> {
            return (p1 as CommandFactory).createDiscoverEndShownCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        7 -> {
            return (p1 as CommandFactory).createStickyPlayerMinimizedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        8 -> {
            return (p1 as CommandFactory).createAffiliateWidgetClickedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        // This case uses only the content; p3 is never read.
        9 -> {
            return (p1 as CommandFactory).createPaywallOverlayShownCommand(content = p2 as TrackableContent)
        }

        10 -> {
           // Only the factory is read here, so p2 and p3 may be anything.
           return (p1 as CommandFactory).createLoginFormLoadedCommand()
        }

        11 -> {
            return (p1 as CommandFactory).createAdShownCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        12 -> {
            return (p1 as CommandFactory).createAffiliateWidgetShownCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        13 -> {
            return (p1 as CommandFactory).createCarouselSwipedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        14 -> {
            return (p1 as CommandFactory).createTextToSpeechClickedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        15 -> {
            return (p1 as CommandFactory).createSettingsClickedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        // Cases 16, 20 and 21 likewise take the content only.
        16 -> {
            return (p1 as CommandFactory).createSubscriptionToastClickedCommand(
                content = p2 as TrackableContent
            )
        }

        17 -> {
            return (p1 as CommandFactory).createStickyPlayerClosedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        18 -> {
            return (p1 as CommandFactory).createAffiliateLinkClickedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        19 -> {
            // Like case 10, this needs nothing beyond the factory.
            return (p1 as CommandFactory).createLoginEmailSetCommand()
        }

        20 -> {
            return (p1 as CommandFactory).createSubscriptionToastShownCommand(
                content = p2 as TrackableContent
            )
        }

        21 -> {
            return (p1 as CommandFactory).createSubscriptionToastClosedCommand(
                content = p2 as TrackableContent
            )
        }

        22 -> {
            // This branch ignores p2 and p3, always passing SWIPE and null.
            return (p1 as CommandFactory).createNavigationClickedCommand(
                TrackableNavigationType.SWIPE,
                null
            )
        }

        23 -> {
            // Content-only, as in case 9.
            return (p1 as CommandFactory).createPaywallShownCommand(content = p2 as TrackableContent)
        }

        24 -> {
            return (p1 as CommandFactory).createStickyPlayerExpandedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        25 -> {
            return (p1 as CommandFactory).createDiscoverSwipedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        26 -> {
            return (p1 as CommandFactory).createTextToSpeechClosedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        27 -> {
            return (p1 as CommandFactory).createTestSubscriptionClickedCommand(
                tab = p3 as TrackableTab,
                content = p2 as TrackableContent
            )
        }

        28 -> {
            // Content-only, as in case 9.
            return (p1 as CommandFactory).createPaywallOverlayClosedCommand(
                content = p2 as TrackableContent
            )
        }

            else -> {
                // Any index outside 0 to 28 produces the gallery screen view command, which reads
                // only p1 and p2.
                return (p1 as CommandFactory).createGalleryScreenViewCommand(content = p2 as TrackableContent)
            }
		}
	}
}
