/*
 * Builds a developer screen for trying out ad composables. IxvaLorScreen gets a Hilt view model,
 * collects its screen state and passes it, with the model's onEvent handler, to IxvaLorItems. In
 * the Data state, IxvaLorItems shows one button per IxvaLorTypes entry; in the RequestConsent
 * state, it asks the model for consent once. Pressing a button stores that entry's id in local
 * remembered state, and a box below renders the matching ad composable. IxvaLorDialogScreen wraps
 * the whole screen in the developer options dialog.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.ixvaLor.AutonativeAds
import de.obvovan.stern.ui.common.ixvaLor.BannerAdSlot
import de.obvovan.stern.ui.common.ixvaLor.InterstitialAds
import de.obvovan.stern.ui.common.ixvaLor.WebViewAds
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog

@Composable
fun IxvaLorScreen(model: IxvaLorViewModel = hiltViewModel()) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the items below.
    val state by model.screenState.collectAsStateWithLifecycle()
    IxvaLorItems(state, model::onEvent)
}

/**
 * Takes state and the event callback as parameters rather than the view model, so it can be
 * composed without one.
 */
@Composable
fun IxvaLorItems(state: IxvaLorScreenState, onEvent: (IxvaLorScreenEvent) -> Unit) = Screen {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.sternColorsPalette.bgDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Holds the id of the last button pressed, kept across recompositions but lost when this
        // content leaves composition.
        val selectedId = remember { mutableStateOf("") }

        SimpleTextView(
            text = "Note: ConsentId is not yet added for ads sdk. It will be updated by the implementation",
            tag = "AdsConsentCheckBox"
        )

        when (state) {
            IxvaLorScreenState.Data -> {
                LazyRow {
                    // The buttons follow the enum's declaration order, and each press overwrites
                    // the single stored selection.
                    items(IxvaLorTypes.values()) { item ->
                        Button(
                            onClick = { selectedId.value = item.id }
                        ) {
                            SimpleTextView(
                                text = item.name,
                                tag = item.id
                            )
                        }
                    }
                }
            }

            // Loading draws no buttons, but the ad box below still shows any earlier selection.
            IxvaLorScreenState.Loading -> {}

            IxvaLorScreenState.RequestConsent -> {
                // Runs once when this branch enters composition while the state is RequestConsent,
                // handing consent handling to the model.
                LaunchedEffect(Unit) {
                    onEvent.invoke(IxvaLorScreenEvent.RequestConsent)
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Only one ad composable is shown at a time; a stored id matching none of these
            // branches renders nothing.
            when (selectedId.value) {
                IxvaLorTypes.BannerAdSlot.id -> BannerAdSlot()
                IxvaLorTypes.InterstitialAds.id -> InterstitialAds()
                IxvaLorTypes.AutonativeAds.id -> AutonativeAds()
                IxvaLorTypes.WebViewAds.id -> WebViewAds()
                // Reuses the banner composable but passes an explicit ad unit path instead of its
                // default.
                IxvaLorTypes.BannerOttoAdSlot.id -> BannerAdSlot("/00000000/placeholder/adunit")
            }
        }
    }
}

/**
 * The ad test screen shown as a dialog.
 */
@Composable
internal fun IxvaLorDialogScreen() = DeveloperOptionsDialog { IxvaLorScreen() }
