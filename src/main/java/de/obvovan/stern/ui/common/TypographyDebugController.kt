/*
 * Builds a debug lookup that names which FactTypography style a given TextStyle came from.
 * Reflection turns FactTypography's TextStyle properties into TypographyEntry values: getters that
 * take parameters become responsive entries, plain properties become static ones, and TextStyle
 * members of TeaserTypographyConfig properties become teaser entries. resolveTypographyLabel
 * reduces each entry's style and the incoming style to a toStyleKey string, then checks
 * responsive, static and teaser names in that order. A shared boolean state, provided through a
 * composition local, holds the label-display flag.
 */
package de.obvovan.stern.ui.common

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.jvmErasure

/**
 * One global state object, so every composition that does not provide its own value reads and
 * writes the same flag.
 */
@VisibleForTesting
val typographyLabelsState: MutableState<Boolean> = mutableStateOf(false)
val localShowTypographyLabels: ProvidableCompositionLocal<MutableState<Boolean>> =
    compositionLocalOf { typographyLabelsState }

/**
 * Fingerprints only family hash, weight, size, letter spacing, line height and shadow blur, so
 * styles differing only in color or other attributes collide. Missing family, weight or shadow
 * become 0.
 */
internal fun TextStyle.toStyleKey(): String =
    buildString {
        append(fontFamily?.hashCode() ?: 0).append("|")
        append(fontWeight?.weight ?: 0).append("|")
        append(fontSize.value).append("|")
        append(letterSpacing.value).append("|")
        append(lineHeight.value).append("|")
        append(shadow?.blurRadius ?: 0f)
    }

@Composable
internal fun rememberTypographyEntries(t: FactTypography): List<TypographyEntry> {
    // Keyed on t, so the reflection pass reruns only when a different typography instance arrives.
    return remember(t) {
        val props = FactTypography::class.memberProperties
        props.forEach { it.isAccessible = true }

        // Getters with parameters are called with currentComposer and 0, so their providers only
        // work inside composition and yield the current responsive value on each call.
        val textStyleEntries = props
            .filter { it.returnType.jvmErasure == TextStyle::class && (it.javaGetter?.parameterCount ?: 0) > 0 }
            .map { prop ->
                TypographyEntry(toKebabCase(prop.name), { typography ->
                    prop.javaGetter!!.invoke(typography, currentComposer, 0) as TextStyle
                }, isResponsive = true)
            }

        val nonComposable = props
            .filter { it.returnType.jvmErasure == TextStyle::class && (it.javaGetter?.parameterCount ?: 0) == 0 }
        // The style is read once here and captured, so the provider ignores whatever typography is
        // passed to it later.
        val fieldEntries = nonComposable.map { prop ->
                val style = prop.get(t) as TextStyle
                TypographyEntry(toKebabCase(prop.name), { _ -> style }, isResponsive = false)
            }

        val teaserEntries = props
            .filter { it.returnType.jvmErasure == TeaserTypographyConfig::class && it.javaField != null }
            .map { it.apply { isAccessible = true } }
            .flatMap { prop ->
                @Suppress("UNCHECKED_CAST")
                val config = (prop as KProperty1<FactTypography, TeaserTypographyConfig>).get(t)
                val baseName = toKebabCase(prop.name)

                TeaserTypographyConfig::class.memberProperties
                    .filter { it.returnType.jvmErasure == TextStyle::class }
                    .map { it.apply { isAccessible = true } }
                    .map { subProp ->
                        @Suppress("UNCHECKED_CAST")
                        val textStyleProp = subProp as KProperty1<TeaserTypographyConfig, TextStyle>
                        val style = textStyleProp.get(config)
                        // Find the actual FactTypography field matching this style instance by identity
                        val matchingField = FactTypography::class.java.declaredFields
                            .firstOrNull { f ->
                                if (f.type != TextStyle::class.java) return@firstOrNull false
                                f.isAccessible = true
                                f.get(t) === style
                            }
                        val fieldName = matchingField?.name?.let { toKebabCase(it) } ?: baseName
                        TypographyEntry(
                            "$fieldName <--${toKebabCase(subProp.name)}",
                            { _ -> textStyleProp.get(config) },
                            isResponsive = false,
                        )
                    }
            }

        // Prefer composable (responsive) entries over non-composable when both map to the same label
        (textStyleEntries + fieldEntries + teaserEntries)
            .distinctBy { it.name }
            .sortedWith(compareByDescending<TypographyEntry> { it.isResponsive }.thenBy { it.name })
    }
}

@Composable
internal fun FactTypography.resolveTypographyLabel(incoming: TextStyle): String {
    val incomingKey = incoming.copy(hyphens = Hyphens.None).toStyleKey()
    val entries = rememberTypographyEntries(this)

    // Names of plain TextStyle properties; non-responsive entries whose names are absent here are
    // teaser entries.
    val compositionNames = remember(this) {
        FactTypography::class.memberProperties
            .toList()
            .filter { it.returnType.jvmErasure == TextStyle::class && (it.javaGetter?.parameterCount ?: 0) == 0 }
            .map { toKebabCase(it.name) }
            .toSet()
    }

    // Not remembered: every composition invokes each responsive getter, so the keys track the
    // current responsive values.
    val dynamicPairs = entries
        .filter { it.isResponsive }
        .map { (it.styleProvider)(this).toStyleKey() to it.name }

    // Non-composable FactTypography fields that are NOT TeaserTypographyConfig sub-properties
    val staticPairs = entries
        .filter { !it.isResponsive && compositionNames.contains(it.name) }
        .map { (it.styleProvider)(this).toStyleKey() to it.name }

    // Teaser sub-properties (entry names contain " <--")
    val teaserPairs = entries
        .filter { !it.isResponsive && !compositionNames.contains(it.name) }
        .map { (it.styleProvider)(this).toStyleKey() to it.name }

    // toMap keeps the last name for a duplicated key. remember compares the pair lists by
    // equality, so each map is rebuilt only when its contents change.
    val dynamicMap = remember(dynamicPairs) { dynamicPairs.toMap() }
    val staticFields = remember(staticPairs) { staticPairs.toMap() }
    val teaserFields = remember(teaserPairs) { teaserPairs.toMap() }

    // Responsive names win over static ones, and static over teaser ones. A style matching nothing
    // is labelled "unknown".
    return dynamicMap[incomingKey]
        ?: staticFields[incomingKey]
        ?: teaserFields[incomingKey]
        ?: "unknown"
}

/**
 * Splits before each uppercase letter and lowercases the pieces, so "bodyLargeBold" becomes
 * "body-large-bold".
 */
internal fun toKebabCase(name: String) =
    name.split("(?=[A-Z])".toRegex()).joinToString("-") { it.lowercase() }
