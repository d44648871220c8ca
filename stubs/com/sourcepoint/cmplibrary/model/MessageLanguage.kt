// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.model.MessageLanguage), which no registry serves.
package com.sourcepoint.cmplibrary.model

enum class MessageLanguage(val value: String) {
    GERMAN("de"),
}
