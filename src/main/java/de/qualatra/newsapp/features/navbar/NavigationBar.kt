/*
 * Hosts a Compose bottom navigation bar inside a ComposeView. setupNavigationBar sets themed
 * content that reads the view model's navigation state and, once one is present, passes it and the
 * model's click handler to NavigationBarContent. That content draws one item per entry, marks the
 * entry whose index equals selectedItem, and reports taps as an index and a route, leaving
 * selection changes to the view model.
 */
package de.qualatra.newsapp.features.navbar

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.qualatra.newsapp.ui.theme.GJNewsAppTheme
import de.qualatra.newsapp.ui.theme.barStyle
import de.qualatra.newsapp.ui.theme.navigationBarColors
import de.qualatra.newsapp.ui.theme.navigationBarItemColors

/**
 * Set the [NavigationBar] Composable to a [ComposeView] and
 * call [androidx.compose.ui.platform.AbstractComposeView.setContent].
 * All the work is basically handled inside of the [NavigationBarViewModel],
 * so this is pretty much just a "Set and go!".
 */
internal fun ComposeView.setupNavigationBar(
    viewModel: NavigationBarViewModel
) {
    setContent {
        GJNewsAppTheme {
            NavigationBar(model = viewModel)
        }
    }
}

/**
 * The main [Composable] for the navbar. Reads the [NavigationBarViewModel]s
 * viewState and uses the values to display the navbar content.
 */
@Composable
private fun NavigationBar(model: NavigationBarViewModel) {
    // Nothing is shown until a navigation state is available.
    with(model.viewState.navigationState) {
        if (this != null) {
            // The bound reference sends every tap to this exact model instance.
            NavigationBarContent(this, model::onItemClicked)
        }
    }
}

/**
 * Takes the state and callback directly rather than the view model, so it draws only what it is
 * given and holds no navigation state of its own.
 */
@Composable
fun NavigationBarContent(
    viewState: NavigationBarViewModel.NavigationState,
    onItemClick: (index: Int, route: String) -> Unit,
) {
    val context = LocalContext.current

    // Having no keys, remember builds the style once when this composable enters composition and
    // reuses it on every recomposition.
    val barStyle = remember {
        context.barStyle()
    }

    val navigationBarItemColors = navigationBarItemColors()

    NavigationBar(
        containerColor = navigationBarColors().containerColor,
    ) {
        // Selection is matched by position, so a selectedItem that equals no index leaves every
        // item unselected.
        viewState.items.forEachIndexed { index: Int, item: NavigationBarViewModel.NavigationItem ->
            val selected = index == viewState.selectedItem
            NavigationBarItem(
                selected = selected,
                onClick = { onItemClick(index, item.route) },
                icon = {
                    Icon(
                        painter = painterResource(id = item.iconResId),
                        contentDescription = item.name,
                        modifier = Modifier
                            .size(30.dp)
                    )
                },
                label = {
                    BoxWithConstraints {
                        // The text box is 24dp wider than the label slot, and the unbounded,
                        // centred wrap lets it spill evenly instead of being clipped. For example,
                        // an 80dp slot gives a 104dp box that overhangs 12dp on each side, with
                        // the name kept on one line.
                        Text(
                            modifier = Modifier
                                .wrapContentWidth(unbounded = true)
                                .requiredWidth(this.maxWidth + 24.dp),
                            text = item.name,
                            textAlign = TextAlign.Center,
                            softWrap = false,
                            maxLines = 1,
                            style = barStyle,
                        )
                    }
                },
                colors = navigationBarItemColors
            )
        }
    }
}
