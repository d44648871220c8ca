@file:JvmName("UrlHandlingRulesEvaluatorKt")

package de.obvovan.stern.functionality.common

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Rule

/**
 * Checks if the given URL starts with the "mailto:" scheme.
 * */
public fun isMailToLink(url: String): Boolean {
    // The check is case-sensitive, so "MAILTO:" is not recognised.
    return url.startsWith("mailto:")
}

/**
 * Prepends the given [domain] to the [url] if the URL is relative.
 * */
public fun generateAbsoluteUrl(url: String, domain: String): String {
    return if (url.startsWith("https://") || url.startsWith("http://")) {
        url
    } else {
        "https://$domain$url"
    }
}

/**
 * Evaluates the given [url] against the [rules] and returns a
 * [Action.NavigateAction] if it points to [Destination.NewsletterContent].
 * Otherwise, it returns null.
 * */
public fun extractNewsletterNavigateAction(
    url: String,
    domain: String,
    rules: List<Rule>
): Action.NavigateAction? {
    // SystemAction and SkipAction fail the cast, so the result is null for them as well.
    return (UrlHandlingRulesEvaluator.matchUrlToAction(url, domain, rules) as? Action.NavigateAction).takeIf {
        it?.destination is Destination.NewsletterContent
    }
}
