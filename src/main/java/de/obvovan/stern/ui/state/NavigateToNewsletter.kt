/*
 * Resolves a newsletter URL and navigates only when the result is a placeholder target; any other
 * result does nothing.
 */
package de.obvovan.stern.ui.state

internal suspend fun MainViewModel.navigateToNewsletter(url: String) {
    val newsletterResult = resolveNewsletterUrl(url)
    if (newsletterResult is MainViewModel.WrappedNavigationTarget.Placeholder) {
        navigateTo(newsletterResult.value)
    }
}
