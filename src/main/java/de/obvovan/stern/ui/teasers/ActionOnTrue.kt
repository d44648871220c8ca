package de.obvovan.stern.ui.teasers

class ActionOnTrue(
    private val onAction: () -> Unit
) {
    suspend operator fun invoke(action: Boolean) {
        // onAction runs for every value that arrives; the argument is not read.
        onAction()
    }
}
