/*
 * Holds the fields for building an image request as Compose-observable state inside a
 * Hilt-injected ViewModel, so the values outlive configuration changes and reads of them trigger
 * recomposition. The UI writes through the per-field setters. aspectRatio is derived from width
 * and height on every read, cleanData resets everything, and getImageRequest turns the current
 * values into a SizeAwareImageRequest.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading.state

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.entities.ImageAspectRatio
import javax.inject.Inject

@HiltViewModel
class ImageLoadingViewModel @Inject constructor() : ViewModel() {

    /**
     * cleanData restores this same default domain.
     */
    val domainValue: MutableState<String> = mutableStateOf("stern.de")
    val idValue: MutableState<String> = mutableStateOf("")
    val versionValue: MutableState<String> = mutableStateOf("")
    val nameValue: MutableState<String> = mutableStateOf("")
    val suffixValue: MutableState<String> = mutableStateOf("")
    val widthValue: MutableIntState = mutableIntStateOf(0)
    val heightValue: MutableIntState = mutableIntStateOf(0)
    private val ratioInput = mutableStateOf("")

    // Computed on each read from the current width and height
    val aspectRatio: Float get() = run {
        var aspectRatioFloat: Float
        // A zero height returns 1f instead of dividing. For example, width 1600 with height 900
        // gives about 1.78, while width 0 with height 900 gives 0f, which the check below raises
        // to 1f.
        if (heightValue.intValue != 0) {
            try {
                // Any exception is logged before falling back to 1f.
                aspectRatioFloat = widthValue.intValue.toFloat() / heightValue.intValue
                // Zero or negative ratios, which come from a zero or negative width or height,
                // fall back to 1f.
                if (aspectRatioFloat <= 0f) {
                    aspectRatioFloat = 1f
                }
            } catch (e: Exception) {
                OneLogger.logger?.e(null, e.message.orEmpty(), e, true)
                aspectRatioFloat = 1f
            }
        } else {
            aspectRatioFloat = 1f
        }

        aspectRatioFloat
    }

    fun domainValueChanged(value: String) {
        this.domainValue.value = value
    }

    fun idValueChanged(value: String) {
        this.idValue.value = value
    }

    fun versionValueChanged(value: String) {
        this.versionValue.value = value
    }

    fun nameValueChanged(value: String) {
        this.nameValue.value = value
    }

    fun suffixValueChanged(value: String) {
        this.suffixValue.value = value
    }

    fun widthValueChanged(value: Int) {
        this.widthValue.intValue = value
    }

    /**
     * Height arrives as text. Anything that does not parse as an Int, such as "12px", is logged
     * and stored as 0, which aspectRatio then treats as 1f.
     */
    fun heightValueChanged(value: String) {
        val inputHeight = try {
            value.toInt()
        } catch (e: Exception) {
            OneLogger.logger?.e(null, e.message.orEmpty(), e, true)
            0
        }
        this.heightValue.intValue = inputHeight
    }

    /**
     * Restores every field to its initial value, including the private ratioInput.
     */
    fun cleanData() {
        this.domainValue.value = "stern.de"
        this.versionValue.value = ""
        this.heightValue.intValue = 0
        this.idValue.value = ""
        this.nameValue.value = ""
        this.suffixValue.value = ""
        this.ratioInput.value = ""
        this.widthValue.intValue = 0
    }

    /**
     * A version that is not a whole number, including an empty one, becomes 0. Name, suffix and id
     * pass through unchanged, and options is always null.
     */
    fun getImageRequest(): SizeAwareImageRequest {
        return SizeAwareImageRequest(
            ratio = ImageAspectRatio.getAspectRatio(widthValue.intValue, heightValue.intValue),
            options = null,
            version = versionValue.value.toIntOrNull() ?: 0,
            name = nameValue.value,
            suffix = suffixValue.value,
            id = idValue.value
        )
    }
}
