/*
 * Hand-written Moshi parser that reads a JSON array of rule objects into RuleEntity values. Each
 * rule starts with no patterns and a skip action, and its keys fill these in as they arrive, with
 * unknown keys skipped. Inside "action" only the first key decides the kind. For navigate, the
 * destination sub-objects are parsed, with browser and content handed to their own adapters, and
 * one destination is chosen by fixed precedence.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object ActionEntityAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): List<RuleEntity> {
        val result = mutableListOf<RuleEntity>()

        reader.beginArray()
        while (reader.hasNext()) {
            // A rule with no "patterns" key keeps an empty list, and one with no recognised action
            // stays SkipActionEntity.
            var patterns = emptyList<String>()
            var action: ActionEntity = ActionEntity.SkipActionEntity
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "patterns" -> {
                        val patternList = mutableListOf<String>()
                        // patterns points at the list before it is filled, so it ends up holding
                        // every string read. If "patterns" appears twice, the later list wins.
                        patterns = patternList
                        reader.beginArray()
                        while (reader.hasNext()) {
                            patternList.add(reader.nextString())
                        }
                        reader.endArray()
                    }

                    "action" -> {
                        reader.beginObject()
                        // Only the first key of the action object selects the kind. An empty
                        // object leaves action as it was, for example SkipActionEntity.
                        if (reader.hasNext()) when (reader.nextName()) {
                            "system" -> {
                                reader.skipValue()
                                action = ActionEntity.SystemActionEntity
                            }

                            "navigate" -> {
                                reader.beginObject()
                                var type: String? = null
                                var browser: BrowserEntity? = null
                                var content: ContentEntity? = null
                                var newsletterContent: NewsletterContentEntity? = null
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "type" -> type = reader.nextString()
                                        "destination" -> {
                                            // "destination" may hold several of browser, content
                                            // and newsletterContent. Each one is recorded, and any
                                            // other key is skipped.
                                            reader.beginObject()
                                            while (reader.hasNext()) {
                                                when (reader.nextName()) {
                                                    "browser" -> browser =
                                                        BrowserEntityAdapter.fromJson(reader)

                                                    "content" -> content =
                                                        ContentEntityAdapter.fromJson(reader)

                                                    "newsletterContent" -> {
                                                        // newsletterContent must be an empty object, because
                                                        // endObject directly follows beginObject with no
                                                        // members read.
                                                        reader.beginObject()
                                                        reader.endObject()
                                                        newsletterContent =
                                                            NewsletterContentEntity
                                                    }

                                                    else -> reader.skipValue()
                                                }
                                            }
                                            reader.endObject()

                                        }

                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                // When several destinations are present, content wins, then
                                // browser, then newsletterContent. With none, a browser
                                // destination with BrowserConfigEntity(false) is used. A missing
                                // type becomes "details", so {"navigate":{"destination":{}}}
                                // yields
                                // NavigationDestinationEntity(BrowserEntity(BrowserConfigEntity(false)),
                                // "details").
                                action = ActionEntity.NavigateActionEntity(
                                    when {
                                        content != null -> DestinationEntity.ContentDestinationEntity(
                                            content,
                                            type ?: "details"
                                        )

                                        browser != null -> DestinationEntity.NavigationDestinationEntity(
                                            browser,
                                            type ?: "details"
                                        )

                                        newsletterContent != null -> DestinationEntity.NewletterContentDestinationEntity(
                                            newsletterContent,
                                            type ?: "details"
                                        )

                                        else -> DestinationEntity.NavigationDestinationEntity(
                                            BrowserEntity(BrowserConfigEntity(false)),
                                            type ?: "details"
                                        )
                                    }
                                )
                            }

                            else -> {
                                // An unknown action kind skips its value and forces
                                // SkipActionEntity.
                                reader.skipValue()
                                action = ActionEntity.SkipActionEntity
                            }
                        }
                        // Any further keys in the action object are drained so that endObject sees
                        // the object exhausted. For example, {"system":{},"navigate":{}} stays a
                        // system action.
                        while (reader.hasNext()) {
                            reader.nextName()
                            reader.skipValue()
                        }
                        reader.endObject()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A rule is added for every array element, even one with no patterns or action.
            result.add(RuleEntity(patterns, action))
        }
        reader.endArray()
        return result
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: List<RuleEntity>) {
    }
}
