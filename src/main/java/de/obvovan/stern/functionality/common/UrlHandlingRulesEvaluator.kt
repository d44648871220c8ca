package de.obvovan.stern.functionality.common

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Rule

/**
 * Utility for matching raw URLs against the rules defined in the RemoteConfig.
 */
public object UrlHandlingRulesEvaluator {

    /**
     * Evaluates a raw URL against provided rules.
     *
     * @param url The URL to evaluate.
     * @param domain The base domain to construct full URLs from relative paths.
     * @param rules The list of rules fetched from RemoteConfig.
     * @return A fully resolved [Action]. Defaults to [Action.SkipAction] if no rule matches.
     */
    public fun matchUrlToAction(
        url: String,
        domain: String,
        rules: List<Rule>
    ): Action {
        // 1. Skip mailto links early
        if (isMailToLink(url)) {
            // mailto links bypass the rules entirely and are left to the system.
            return Action.SystemAction
        }

        // 2. Ensure the URL is absolute
        val absoluteUrl = generateAbsoluteUrl(url, domain)

        // 3. Find the first matching rule
        for (rule in rules) {
            // Each pattern is compiled on every call, and an invalid one throws. find is
            // unanchored, so a match anywhere in the absolute URL counts.
            val matchResult = rule.patterns
                .firstNotNullOfOrNull { pattern -> Regex(pattern).find(absoluteUrl) }

            // Rules are checked in list order. The first rule with any matching pattern decides,
            // and later rules are never evaluated.
            if (matchResult != null) {
                val matchedAction = rule.action

                // 4. Content-Mapping für die ID
                if (matchedAction is Action.NavigateAction &&
                    matchedAction.destination is Destination.Content
                ) {

                    // Capture Group "contentId" auslesen, falls vorhanden
                    val contentId = matchResult.groups["contentId"]?.value

                    // If the group took no part in the match, the configured destination is kept
                    // unchanged.
                    if (contentId != null) {
                        // Wir bauen die Action dynamisch neu mit der geparsten ID auf
                        return matchedAction.copy(
                            destination = Destination.Content(
                                id = contentId,
                                type = (matchedAction.destination as Destination.Content).type
                            )
                        )
                    }
                }

                return matchedAction
            }
        }

        // 5. Default Fallback
        return Action.SkipAction
    }
}
