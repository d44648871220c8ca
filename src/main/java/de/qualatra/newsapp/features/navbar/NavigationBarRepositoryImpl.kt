/*
 * Builds the bottom navigation bar items from a JSON string in remote config. getConfig parses the
 * string, turns each BottomBar entry into an item paired with its position, and sorts by that
 * position. toIcon turns an id into an icon using a table chosen by flavor. A failure or an empty
 * result gives null.
 */
package de.qualatra.newsapp.features.navbar

import arrow.core.Either
import arrow.core.NonEmptyList
import arrow.core.continuations.nullable
import arrow.core.toNonEmptyListOrNull
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.Flavor
import de.qualatra.newsapp.features.Config
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class NavigationBarRepositoryImpl(
    private val remoteConfig: Config,
    private val flavor: Flavor,
) : NavigationBarRepository {
    override fun getConfig(): NonEmptyList<NavigationBarViewModel.NavigationItem>? {
        // Any exception, such as malformed JSON or a BottomBar value that is not an array of
        // objects, is caught, and orNull turns it into null.
        return Either.catch {
            remoteConfig.navigationBarSettings
                .let(Json::parseToJsonElement)
                .jsonObject["BottomBar"]
                ?.jsonArray?.map { it.jsonObject }
                ?.mapNotNull { item ->
                    // Entries with missing fields or an unknown icon are skipped
                    nullable.eager {
                        // Each bind ends the eager block with null when its value is null, so a
                        // non-integer position also drops the entry.
                        val id = item["id"]?.jsonPrimitive?.contentOrNull.bind()
                        val title = item["title"]?.jsonPrimitive?.contentOrNull.bind()
                        val position = item["position"]?.jsonPrimitive?.intOrNull.bind()
                        val icon = id.toIcon().bind()
                        // The position is kept only for sorting. sortedBy is stable, so entries
                        // a:3, b:1, c:1 come out as b, c, a.
                        NavigationBarViewModel.NavigationItem(
                            id = id,
                            title = title,
                            icon = icon,
                        ) to position
                    }
                }
                ?.sortedBy { (_, order) -> order }
                ?.map { (item, _) -> item }
                ?.toNonEmptyListOrNull()
        }.orNull()
    }

    /**
     * Each flavor table maps five ids to ic_nav_1 through ic_nav_5 in order. An id missing from
     * the active table yields null.
     */
    private fun String.toIcon(): Int? = flavor.fold(
        {
            when (this) {
                "home" -> R.drawable.ic_nav_1
                "news" -> R.drawable.ic_nav_2
                "strplus" -> R.drawable.ic_nav_3
                "bilder" -> R.drawable.ic_nav_4
                "save" -> R.drawable.ic_nav_5
                else -> null
            }
        },
        {
            when (this) {
                "home" -> R.drawable.ic_nav_1
                "looks" -> R.drawable.ic_nav_2
                "starsuche" -> R.drawable.ic_nav_3
                "royals" -> R.drawable.ic_nav_4
                "aktuell" -> R.drawable.ic_nav_5
                else -> null
            }
        },
        {
            when (this) {
                "home" -> R.drawable.ic_nav_1
                "horoskop" -> R.drawable.ic_nav_2
                "themen" -> R.drawable.ic_nav_3
                "rezepte" -> R.drawable.ic_nav_4
                "merkliste" -> R.drawable.ic_nav_5
                else -> null
            }
        }
    )
}
