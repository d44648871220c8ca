/*
 * Turns a JSON text of rules into regex-based RouterRules and maps each URL to a RouterAction by
 * the first rule that fits. The rules list is the shared state. The init block fills it, and
 * updateRules swaps it out entirely. tryHandle only reads it, so rule order in the JSON decides
 * precedence.
 */
package de.qualatra.newsapp.features

import arrow.core.NonEmptyList
import arrow.core.nonEmptyListOf
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import kotlin.time.measureTimedValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The Router determines how an url should be opened with [RouterAction].
 */
class Router(routerRules: String) {
    var rules: List<RouterRule>

    init {
        log(environment, "Router CREATED $this")
        rules = loadRules(routerRules)
    }

    fun tryHandle(urlString: String, referrer: String?): RouterAction
    {
        // A rule fits only if one pattern matches the whole URL, since Regex.matches needs a full
        // match. A rule with a referrer also needs a non-null referrer that contains it. For
        // example, rule referrer "foo" with referrer null is skipped.
        val rule = rules.firstOrNull {
            it.patterns.any { pattern -> pattern.matches(urlString) }
            && (it.referrer == null || referrer != null && referrer.contains(it.referrer))
        }
        log(environment, "Found rule $rule \nfor url: $urlString - referrer: $referrer")

        if (rule != null) {
            val action = RouterAction.from(rule, urlString)
            log(environment, "Action handler for route: ${rule.route}\n\t-> $action")
            return action
        }
        log(environment, "SKIPPING - No rules found for URL: $urlString, rules: $rules")
        return RouterAction.Skip
    }

    fun updateRules(routerRules: String) {
        // If parsing throws, the assignment never runs and the previous rules stay in place. In
        // init, the same exception escapes the constructor.
        rules = loadRules(routerRules)
    }

    /**
     * Expects a JSON array of objects with "route", optional "referer" and "id", and "urlPattern".
     * Any malformed element aborts the whole load instead of being dropped.
     */
    private fun loadRules(routerRules: String): List<RouterRule> =
        measureTimedValue { Json.parseToJsonElement(routerRules).jsonArray.map {
            val routeKey = it.jsonObject["route"]?.jsonPrimitive?.content
                ?: throw MissingRouteException("element: $it")
            val route = Route.safeValueOf(routeKey)
            val referrer = it.jsonObject["referer"]?.jsonPrimitive?.content

            // urlPattern may be String or List<String>
            // We keep sure, that there is at least one element in the list
            val id = it.jsonObject["id"]?.jsonPrimitive?.content
            val pattern1 = it.jsonObject["urlPattern"]
            // A string gives a one-pattern list and an array gives one pattern per entry. An empty
            // array throws MissingPatternException. A missing key or an object falls to
            // WrongPatternException.
            val nel = when (pattern1) {
                is JsonArray -> {
                    if (pattern1.size > 0) {
                        pattern1.map { e -> e.jsonPrimitive.content }.let { list -> NonEmptyList(list.first(), list.drop(1)) }
                    } else {
                        throw MissingPatternException(pattern1.toString())
                    }
                }
                is JsonPrimitive -> nonEmptyListOf(pattern1.content)
                else -> throw WrongPatternException("$pattern1")
            }
            RouterRule(id, route, nel.map { Regex(it) }, referrer)
        } }.also {
            log(environment, "Loaded rules (length: ${routerRules.length}) in " + it.duration)
        }.value
}
