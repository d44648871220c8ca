/*
 * Adapts a permission request into a no-argument click callback that starts it.
 */
package de.obvovan.stern.ui.developerOptions.push

internal class LaunchPermissionFunction(
    private val receiver: LaunchPermissionRequest,
) : () -> Unit {
    override fun invoke() {
        receiver.launchPermissionRequest()
    }
}
