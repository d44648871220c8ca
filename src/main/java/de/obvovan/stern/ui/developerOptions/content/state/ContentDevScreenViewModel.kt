package de.obvovan.stern.ui.developerOptions.content.state

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class ContentDevScreenViewModel @Inject constructor() : ViewModel() {

    /**
     * Starts empty. Only idValueChanged and onCleanClick write it, and observers get it read-only through idValue.
     */
    private val idValueState: MutableStateFlow<String> = MutableStateFlow("")
    val idValue: StateFlow<String> = idValueState.asStateFlow()

    fun idValueChanged(value: String) {
        idValueState.value = value
    }

    fun onCleanClick() {
        idValueState.value = ""
    }
}
