package de.obvovan.stern.ui.teasers

class ActionOnTrue(
    private val onAction: () -> Unit
) {
    suspend operator fun invoke(action: Boolean) {
        // onAction runs only when the value that arrives is true.
        if (action) onAction()
    }
}
