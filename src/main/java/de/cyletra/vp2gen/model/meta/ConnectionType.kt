/*
 * Lists network connection kinds, each carrying a string value; the generation entries use labels
 * such as "2G" rather than their constant names.
 */
package de.cyletra.vp2gen.model.meta

enum class ConnectionType(val value: String) {

    GPRS(value = "GPRS"), // 2.5G

    WIFI(value = "WIFI"),

    EDGE(value = "EDGE"), // 2.75G

    LTE(value = "LTE"),

    UMTS(value = "UMTS"), // 3G

    TYPE_2G(value = "2G"),

    TYPE_3G(value = "3G"),

    TYPE_4G(value = "4G"),

    TYPE_5G(value = "5G"),
}
